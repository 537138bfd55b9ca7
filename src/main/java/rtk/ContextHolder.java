package rtk;

import android.content.Context;

/**
 * The application context, set by the SDK's entry.
 */
public class ContextHolder {
    private static Context context;

    public static Context get() {
        return context;
    }

    public static void set(Context ctx) {
        // Keeps the application context so no activity is held; get returns null until set runs.
        context = ctx.getApplicationContext();
    }
}
