package rtk;

import android.util.Log;

import java.io.File;

/**
 * The SDK's log, over android.util.Log; level is the lowest android.util.Log priority written.
 */
public class Logger {
    /**
     * android.util.Log priorities: DEBUG is 3 and INFO 4, so the default INFO hides debug.
     */
    public static int level = Log.INFO;

    public static boolean isDebugEnabled() {
        // With level INFO (4) this is false, since DEBUG (3) is below it.
        return level <= Log.DEBUG;
    }

    public static boolean isInfoEnabled() {
        return level <= Log.INFO;
    }

    public static void debug(String tag, String msg) {
        // Does not check level itself; isDebugEnabled is for that.
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }

    /**
     * The folder the native engine writes its log to.
     */
    public static String getLogPath() {
        // Needs ContextHolder.set to have run; before that get() is null and this throws.
        return new File(ContextHolder.get().getFilesDir(), "rtk_log").getAbsolutePath();
    }
}
