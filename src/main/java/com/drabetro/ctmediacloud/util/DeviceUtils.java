package com.drabetro.ctmediacloud.util;

import android.content.Context;
import android.text.TextUtils;

import com.cmstopcloud.librarys.utils.XmlUtils;

import java.util.UUID;

public class DeviceUtils {
    private static final String DEVICE_ID = "device_id";

    /**
     * A random id made on the first call and kept, so it stays the same for this install.
     */
    public static String getDeviceId(Context context) {
        XmlUtils xmlUtils = XmlUtils.getInstance(context);
        String deviceId = xmlUtils.getKeyStringValue(DEVICE_ID, "");
        // Empty counts as missing, so only the first call makes an id.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            // The id then lasts until the app's data is cleared.
            xmlUtils.saveKey(DEVICE_ID, deviceId);
        }
        return deviceId;
    }
}
