package com.drabetro.cloud.aid;

import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

import java.util.HashMap;

/**
 * Flutter engines made ahead of time and kept in FlutterEngineCache, and which menu uses which.
 */
public class FlutterEngineCaches {
    /**
     * Menu id to engine key; a later cacheEngine with the same menu id replaces the earlier key.
     */
    private static final HashMap<Integer, String> engineHashMap = new HashMap<>();

    /**
     * Menu id to the key of its cached engine.
     */
    public static HashMap<Integer, String> getEngineHashMap() {
        // Returns the live map, so changes made through it affect later lookups.
        return engineHashMap;
    }

    /**
     * Makes an engine and caches it under engineKey; a menu id, when given, is mapped to it.
     */
    public static FlutterEngine cacheEngine(Context context, String engineKey, Integer menuId) {
        // A new engine is made on every call; putting an existing key replaces the earlier cached
        // engine.
        FlutterEngine engine = new FlutterEngine(context);
        FlutterEngineCache.getInstance().put(engineKey, engine);
        if (menuId != null) {
            engineHashMap.put(menuId, engineKey);
        }
        return engine;
    }
}
