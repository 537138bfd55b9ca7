/*
 * Reads and writes string values in one private preferences file named cmstop_settings. Each
 * getInstance call builds a new wrapper, but all wrappers open the same file, so they see the same
 * values without sharing an object.
 */
package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings of the app, kept in its SharedPreferences.
 */
public class XmlUtils {
    private static final String PREFERENCES_NAME = "cmstop_settings";
    private final SharedPreferences preferences;

    private XmlUtils(Context context) {
        // The application context is used, so a wrapper made from an Activity never holds on to
        // that Activity.
        preferences = context.getApplicationContext()
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static XmlUtils getInstance(Context context) {
        return new XmlUtils(context);
    }

    public String getKeyStringValue(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void saveKey(String key, String value) {
        // apply writes to disk in the background, but later reads see the new value straight away.
        preferences.edit().putString(key, value).apply();
    }
}
