package com.drabetro.cloud;

import android.app.Application;

import com.drabetro.cloud.aid.FlutterEngineCaches;

/**
 * The app: caches the default Flutter engine that menus without an engine of their own use.
 */
public class CloudApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Cached with no menu id, so no menu is mapped to it here.
        FlutterEngineCaches.cacheEngine(this, "drabetro_one", null);
    }
}
