// Stand-in for the native RTK engine of Tencent's location SDK (a device library, not served
// here). It computes no position: it keeps and logs what the app hands it, so a run can show what
// reached the engine.
package com.tencent.tencentmap.lbssdk.officialservice;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TencentRtkJni {
    private static final String TAG = "TencentRtkJni";
    private static final Map<String, List<byte[]>> received = new LinkedHashMap<>();
    private static String logPath;
    private static String startArguments;
    private static boolean running;

    public static synchronized void startLog(String path) {
        logPath = path;
    }

    /**
     * Starts the engine; 1 when it has started.
     */
    public static synchronized int startRtk(String key, String pass, String deviceType, String deviceId, int solutionType,
                                            int locMode, int extraFlag, String corsUrl, int coordType, String rtcmFormat) {
        startArguments = deviceType + "," + deviceId + "," + solutionType + "," + locMode + "," + extraFlag
                + "," + corsUrl + "," + coordType + "," + rtcmFormat;
        running = true;
        Log.i(TAG, "startRtk " + startArguments + ", log " + logPath);
        return 1;
    }

    public static synchronized void stopRtk() {
        running = false;
        Log.i(TAG, "stopRtk");
    }

    public static synchronized void setGlobalConfigStringValue(byte[] key, byte[] value) {
        String name = new String(key, StandardCharsets.UTF_8);
        received.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        Log.i(TAG, name + ": " + value.length + " bytes");
    }

    public static synchronized List<byte[]> getReceived(String key) {
        return new ArrayList<>(received.getOrDefault(key, new ArrayList<>()));
    }

    public static synchronized String getStartArguments() {
        return startArguments;
    }

    public static synchronized boolean isRunning() {
        return running;
    }

    public static synchronized void reset() {
        received.clear();
        startArguments = null;
        running = false;
    }
}
