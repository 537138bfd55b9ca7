/*
 * Reads and writes ints in a named private preferences file through the context held by
 * ContextHolder, so ContextHolder.set must run first.
 */
package rtk;

import android.content.Context;

public class SharedPrefs {

    public static int getInt(String file, String key, int defValue) {
        return ContextHolder.get().getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void putInt(String file, String key, int value) {
        ContextHolder.get().getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
