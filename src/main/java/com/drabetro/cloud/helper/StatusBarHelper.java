package com.drabetro.cloud.helper;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helper.
 */
public class StatusBarHelper {

    /**
     * Sets the status bar colour, and dark icons on it when darkIcons is true.
     */
    public static void setStatusBarColor(Activity activity, int color, boolean darkIcons) {
        Window window = activity.getWindow();
        // Without this flag the window does not draw the status bar background, and the colour has
        // no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decorView = window.getDecorView();
        // Starts from the current flags, so other system UI flags on the view are kept.
        int flags = decorView.getSystemUiVisibility();
        if (darkIcons) {
            // This flag turns the icons dark, for a light bar colour.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
