package rtk;

import android.os.Build;

public class DeviceUtil {

    /**
     * The device model, or "" when unknown.
     */
    public static String getDeviceType() {
        // Callers never get null, even when the platform leaves the field unset.
        return Build.MODEL == null ? "" : Build.MODEL;
    }
}
