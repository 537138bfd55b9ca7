/*
 * Drives a native RTK positioning engine from one Android Looper thread. init creates the handler,
 * restores the cached BeiDou flag and, in RTK modes, queues a start message and subscribes to the
 * event bus. Events with code 1002 or 1003 start background HTTP requests whose replies are pushed
 * back into the engine. Raw GNSS measurements and fixes arrive as handler messages, are formatted
 * as comma-separated text lines and forwarded only while the engine runs. The static fields are
 * configuration shared by every instance, and the request tasks read them when they build URLs.
 */
package rtk;

import android.annotation.SuppressLint;
import android.location.GnssClock;
import android.location.GnssMeasurement;
import android.location.GnssMeasurementsEvent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.tencent.tencentmap.lbssdk.officialservice.RegTxGposListener;
import com.tencent.tencentmap.lbssdk.officialservice.TencentRtkJni;
import com.tencent.tencentmap.lbssdk.officialservice.TxGposListener;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class TxRtkProvider {

    /**
     * These start-up values go unchanged into the native startRtk call. corsUrl and rtcmFormat are
     * also read when each request runs, so changing them affects later requests.
     */
    public static String defaultKey = "LocationSDKDefKey";
    public static String defaultPass = "LocationSDKDefPass";
    public static int solutionType = 10;
    public static boolean ntripAllowed = true;
    public static String corsUrl = "https://rtk-service.example";
    public static int coordType = 8002;
    public static String rtcmFormat = "RTCM32";
    public static int extraFlag = 0;
    /**
     * setLocMode only ever stores 20, 21 or 22. init starts the engine just for 21 and 22.
     */
    public static int locMode = 21;
    /**
     * Set only after the native start returns 1, and cleared by stopRtk. It guards both start and
     * stop, and gates forwarding of measurements and fixes.
     */
    public static boolean rtkRunning = false;
    /**
     * 1 once a parse reports at least one BeiDou satellite, -1 when none is reported but at least
     * 12 others are, 0 until then. The value is persisted and reloaded by init.
     */
    public static int beidouState = 0;

    public RtkHandler handler;
    /**
     * Encrypts the decoded authorization in requestNtrip, which recreates it if it is null.
     */
    public RsaEncryptor cipher = null;
    /**
     * Defaults stay until startRtk builds real values. Both fields are also sent as NTRIP request
     * headers.
     */
    public String deviceId = "LocationSDKDefId";
    public String deviceType = "LocationSDKDefType";
    /**
     * Time of the last real start attempt, used to keep starts at least 5 s apart.
     */
    public long lastStartTime = 0;
    public TxGposListener gposListener;


    public TxRtkProvider() {
        this.cipher = CipherFactory.getInstance().createCipher(CipherType.Algorithm.CORSSDK);
    }

    public static String getCorsUrl() {
        return corsUrl;
    }

    public static String getRtcmFormat() {
        return rtcmFormat;
    }

    public static boolean isRtkRunning() {
        return rtkRunning;
    }

    public static int getBeidouState() {
        return beidouState;
    }

    /**
     * Must run before destroy or sendMessage, which use handler without a null check.
     */
    public void init(TxGposListener listener, Looper looper) {
        handler = new RtkHandler(looper);
        gposListener = listener;

        // Restores the value saved by updateBeidouSupport, with 0 when nothing was saved.
        beidouState = SharedPrefs.getInt("LocationSDK", "is_support_beidou", 0);

        if (locMode == 21 || locMode == 22) {
            // Start is asynchronous: message 6010 registers the listener and calls startRtk on the
            // looper thread.
            HandlerHelper.sendEmpty(handler, 6010);
            EventBus.getInstance().register(messageListener);
        } else {
            if (Logger.isDebugEnabled()) {
                Logger.debug("TxRtkProvider", "not rtk mode");
            }
        }
    }

    /**
     * Routes engine data requests to the HTTP helpers. Events of other types or codes are ignored.
     */
    public EventListener messageListener = new EventListener() {
        @Override
        public void onEvent(EventBase event) {
            if (event.getType() == RtkEvent.TYPE) {
                RtkEvent rtkEvent = (RtkEvent) event;
                // 1002: NTRIP correction request, 1003: navigation data request
                if (rtkEvent.getCode() == 1002) {
                    TxRtkProvider.this.requestNtrip(rtkEvent.getFirst(), rtkEvent.getSecond());
                } else if (rtkEvent.getCode() == 1003) {
                    TxRtkProvider.this.requestNav(rtkEvent.getFirst(), rtkEvent.getSecond());
                }
            }
        }
    };

    /**
     * Removes pending and delayed start messages first, so a queued retry cannot restart the
     * engine after a stop. The native stop runs only while the engine is running.
     */
    public void stopRtk() {
        if (null != this.handler) {
            HandlerHelper.removeMessages(this.handler, 6010);
        }

        if (!rtkRunning) {
            if (Logger.isDebugEnabled()) {
                Logger.debug("TxRtkProvider", "already close");
            }

            return;
        }


        TencentRtkJni.stopRtk();


        if (Logger.isInfoEnabled()) {
            Logger.info("RTK", "stopRTK");
        }

        rtkRunning = false;
    }

    public final int getLocMode() {

        return locMode;
    }

    /**
     * Runs on the looper thread via message 6010. It builds the device id and type, opens native
     * logging and starts the engine with the static configuration.
     */
    public final void startRtk() {
        if (rtkRunning) {
            if (Logger.isDebugEnabled()) {
                Logger.debug("TxRtkProvider", "already start");
            }

            return;
        }

        // A start within 5000 ms of the last attempt is deferred. For example, with 2000 ms
        // elapsed, 6010 is resent after 5000 − 2000 + 1000 = 4000 ms, about 1 s past the window.
        // lastStartTime is not updated on this path, and with no handler the start is simply
        // dropped.
        long timeFromStart = System.currentTimeMillis() - this.lastStartTime;
        if (timeFromStart < 5000) {
            if (null != this.handler) {
                HandlerHelper.sendEmptyDelayed(this.handler, 6010, (5000 - timeFromStart) + 1000);
                if (Logger.isDebugEnabled()) {
                    Logger.debug("TxRtkProvider", "timeFromStart:" + timeFromStart + ",startDelay");
                }
            }

            return;
        }

        // Recorded before the native call, so a failed start still holds back retries for 5 s.
        this.lastStartTime = System.currentTimeMillis();
        // Underscores are stripped so that, in the composed id, underscores separate only user id,
        // app id and build version.
        String tmpUserId = UserManager.getInstance(ContextHolder.get()).getUser().getUserId().replaceAll("_", "");
        if (Logger.isDebugEnabled()) {
            Logger.debug("TxRtkProvider", "getUserId, " + tmpUserId);
        }

        String tmpDeviceId = tmpUserId + "_" + UserManager.getInstance(ContextHolder.get()).getUser().getAppId() + "_" + BuildInfo.version;
        String tmpDeviceType = DeviceUtil.getDeviceType();
        // An empty device type keeps the previous value, which starts as the default.
        if (!tmpDeviceType.isEmpty()) {
            this.deviceType = tmpDeviceType;
        }

        this.deviceId = tmpDeviceId;
        if (Logger.isDebugEnabled()) {
            Logger.debug("TxRtkProvider", "setDeviceInfo, UniID:" + this.deviceId + ", DeviceType:" + this.deviceType);
        }

        int tmpLocMode = this.getLocMode();
        TencentRtkJni.startLog(Logger.getLogPath());
        int result = TencentRtkJni.startRtk(defaultKey, defaultPass, this.deviceType, this.deviceId, solutionType, tmpLocMode, extraFlag, corsUrl, coordType, rtcmFormat);
        // Only a return of 1 counts as success. Key and password are masked in the log line.
        if (result == 1) {
            if (Logger.isInfoEnabled()) {
                Logger.info("RTK", String.format(Locale.ENGLISH, "startRtk succ,%s,%s,%s,%s,%d,%d,%d,%s,%s,%s", "***", "***", this.deviceType, this.deviceId, solutionType, tmpLocMode, extraFlag, corsUrl, coordType, rtcmFormat));
            }

            rtkRunning = true;
        } else if (Logger.isInfoEnabled()) {
            Logger.info("RTK", "startRtk fail," + result);
        }
    }

    /**
     * The stop is posted as message 6009, so it runs after messages already queued. Unregistering
     * stops new correction and navigation requests.
     */
    public void destroy() {
        HandlerHelper.sendEmpty(this.handler, 6009);
        EventBus.getInstance().unregister(this.messageListener);
    }

    /**
     * Flow: check the flag and parameters, Base64-decode the authorization, encrypt it with a
     * fresh session key, send it as a Basic header, and hand the same key to the task so the reply
     * can be decrypted.
     */
    public void requestNtrip(String authorization, String gga) {
        if (!ntripAllowed) {
            if (Logger.isDebugEnabled()) {
                Logger.debug("TxRtkProvider", "not allow ntrip");
            }

            return;
        }

        if (Logger.isDebugEnabled()) {
            Logger.debug("TxRtkProvider", "requestNtripAsync " + gga);
        }
        // Null or empty inputs end the request after logging, so no task is created.
        if (authorization == null || gga == null || authorization.isEmpty() || gga.isEmpty()) {
            if (Logger.isInfoEnabled()) {
                Logger.info("RTK", "param not valid, auth:" + authorization + ", gga:" + gga);
            }

            return;
        }

        byte[] ser = Base64Util.decode(authorization);
        if (ser == null) {
            if (Logger.isInfoEnabled()) {
                Logger.info("RTK", "base64 decode fail");
            }

            return;
        } else {

            if (this.cipher == null) {
                this.cipher = CipherFactory.getInstance().createCipher(CipherType.Algorithm.CORSSDK);
            }

            // random session key, later used to decrypt the NTRIP response
            byte[] key = RandomUtil.randomBytes(16);
            // The cipher gets both the decoded authorization and the session key. A null or empty
            // output cancels the request.
            byte[] encResult = this.cipher.encrypt(ser, key);
            if (encResult != null && encResult.length != 0) {
                String auth = Base64Util.encode(encResult);
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Basic " + auth);
                headers.put("encryptType", "4");
                headers.put("coordType", String.valueOf(coordType));
                headers.put("deviceId", this.deviceId);
                headers.put("deviceType", this.deviceType);
                if (Logger.isInfoEnabled()) {
                    Logger.info("RTK", "requestNtrip, gga:" + gga);
                }

                TaskExecutor.execute(new NtripRequestTask(this, gga, headers, key));
            } else {
                if (Logger.isInfoEnabled()) {
                    Logger.info("RTK", "rsa enc fail");
                }

            }
        }
    }

    /**
     * Maps external modes: 21 and 22 become 21, 31 becomes 22, anything else 20. The fallback
     * returns before logging. A running engine is not restarted; the new value is read at the next
     * init or startRtk.
     */
    public static void setLocMode(int mode) {
        if (mode == 21 || mode == 22) {
            locMode = 21;
        } else if (mode == 31) {
            locMode = 22;
        } else {
            locMode = 20;
            return;
        }

        if (Logger.isInfoEnabled()) {
            Logger.info("RTK", "setLocMode:" + mode + "," + locMode);
        }
    }

    /**
     * Once the state is 1 it is never re-evaluated. A state of -1 can still become 1 on a later
     * parse. For example, 0 BeiDou and 11 other satellites leave the state unchanged.
     */
    public static void updateBeidouSupport(Object object) {
        if (beidouState != 1) {
            SatelliteStats stats = SatelliteParser.parse(object);
            if (stats.getBeidouCount() >= 1) {
                beidouState = 1;
                SharedPrefs.putInt("LocationSDK", "is_support_beidou", 1);
            } else if (stats.getOtherCount() >= 12) {
                beidouState = -1;
                SharedPrefs.putInt("LocationSDK", "is_support_beidou", -1);
            }

        }
    }

    /**
     * Feeds data to RtkHandler. Code 6001 with a GnssMeasurementsEvent and 6002 with a Location
     * are formatted; codes with no case are ignored.
     */
    public void sendMessage(int what, int arg1, int arg2, Object obj) {
        HandlerHelper.sendMessage(this.handler, what, arg1, arg2, obj);
    }


    /**
     * Unlike requestNtrip, the authorization is sent as given, with no decoding or encryption, and
     * the reply is only unzipped before going to the engine as "nav".
     */
    public void requestNav(String authorization, String ephsystem) {
        if (authorization == null || ephsystem == null || authorization.isEmpty() || ephsystem.isEmpty()) {
            if (Logger.isInfoEnabled()) {
                Logger.info("RTK", "param not valid, auth:" + authorization + ", ephSystem:" + ephsystem);
            }

        }
        final HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "Basic " + authorization);
        headers.put("encryptType", "3");
        headers.put("ephSystem", ephsystem);
        if (Logger.isInfoEnabled()) {
            Logger.info("RTK", "requestNav, ephSystem:" + ephsystem);
        }

        TaskExecutor.execute(new Task() {
            @Override
            public void run() {
                // A GET to /ephdata with an empty body; the ephemeris system is chosen only by the
                // header.
                HttpClient.get(TxRtkProvider.getCorsUrl() + "/ephdata", new byte[0], headers, new HttpClient.HttpCallback() {
                    @Override
                    public void onSuccess(byte[] result) {
                        byte[] data = ZipUtil.unzip(result);
                        if (Logger.isInfoEnabled()) {
                            Logger.info("RTK", "requestNav succ, size:" + data.length);
                        }

                        TencentRtkJni.setGlobalConfigStringValue("nav".getBytes(StandardCharsets.UTF_8), data);

                    }

                    @Override
                    public void onFailure(String desc) {
                        if (Logger.isInfoEnabled()) {
                            Logger.info("RTK", "requestNav fail, " + desc);
                        }

                    }
                });
            }
        });
    }

    /**
     * getGnssSource returns "" rather than null, so a missing location or extra gives false here
     * without an exception.
     */
    public static boolean isRtkSource(TxLocation location) {
        String gnssSource = getGnssSource(location);
        return gnssSource.equals("beidou") || gnssSource.equals("rtk") || gnssSource.equals("single");
    }

    public static String getGnssSource(TxLocation location) {
        if (location == null) {
            if (Logger.isInfoEnabled()) {
                Logger.info("RTK", "location is null");
            }

            return "";
        } else {
            Bundle bundle = location.getExtra();
            if (bundle != null) {
                String gnssSource = bundle.getString("gnss_source");
                if (gnssSource != null && !gnssSource.isEmpty()) {
                    return gnssSource;
                }
            }

            return "";
        }
    }

    @SuppressLint({"NewApi"})
    public String formatMeasurements(GnssMeasurementsEvent event) {
        StringBuffer builder = new StringBuffer();
        Collection<GnssMeasurement> measurements = event.getMeasurements();
        GnssClock clock = event.getClock();
        int index = 0;
        Iterator<GnssMeasurement> it = measurements.iterator();

        while (it.hasNext()) {
            GnssMeasurement measure = it.next();
            // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale, so
            // the native parser always sees the same number format.
            String line = String.format(Locale.ENGLISH, "Raw,%d,%d,%d,%f,%d,%f,%f,%f,%f,%d,%d,%f,%d,%d,%d,%f,%f,%f,%d,%f,%f,%f,%d,%f,%f,%d,%f,%d,%f", SystemClock.elapsedRealtime(), clock.getTimeNanos(), (clock.hasLeapSecond()) ? clock.getLeapSecond() : 0, (clock.hasTimeUncertaintyNanos()) ? clock.getTimeUncertaintyNanos() : 0d, clock.getFullBiasNanos(), (clock.hasBiasNanos()) ? clock.getBiasNanos() : 0d, (clock.hasBiasUncertaintyNanos()) ? clock.getBiasUncertaintyNanos() : 0d, (clock.hasDriftNanosPerSecond()) ? clock.getDriftNanosPerSecond() : 0d, (clock.hasDriftUncertaintyNanosPerSecond()) ? clock.getDriftUncertaintyNanosPerSecond() : 0d, clock.getHardwareClockDiscontinuityCount(), measure.getSvid(), measure.getTimeOffsetNanos(), measure.getState(), measure.getReceivedSvTimeNanos(), measure.getReceivedSvTimeUncertaintyNanos(), measure.getCn0DbHz(), measure.getPseudorangeRateMetersPerSecond(), measure.getPseudorangeRateUncertaintyMetersPerSecond(), measure.getAccumulatedDeltaRangeState(), measure.getAccumulatedDeltaRangeMeters(), measure.getAccumulatedDeltaRangeUncertaintyMeters(), measure.getCarrierFrequencyHz(), measure.getCarrierCycles(), measure.getCarrierPhase(), measure.getCarrierPhaseUncertainty(), measure.getMultipathIndicator(), measure.getSnrInDb(), measure.getConstellationType(), 0.0d);
            ++index;
            // the last measurement of an epoch is tagged for the native side
            if (index == measurements.size()) {
                line = line + ",TXEPOCHEND";
            }

            builder.append(line);
            builder.append("\n");
        }

        return builder.toString();
    }

    /**
     * The "Fix" line holds a constant provider tag, latitude, longitude, altitude, speed, accuracy
     * and bearing, then current wall-clock time and fix time, both in milliseconds.
     */
    public String formatLocation(Location loc) {
        return String.format(Locale.ENGLISH, "Fix,%s,%f,%f,%f,%f,%f,%f,%d,%d\n", "gps", loc.getLatitude(), loc.getLongitude(), loc.getAltitude(), loc.getSpeed(), loc.getAccuracy(), loc.getBearing(), System.currentTimeMillis(), loc.getTime());
    }

    public class RtkHandler extends Handler {
        public RtkHandler(Looper looper) {
            super(looper);
        }

        /**
         * Measurements and fixes are formatted and logged even while the engine is stopped; only
         * delivery depends on rtkRunning.
         */
        public final void handleRtkMessage(Message msg) {
            switch (msg.what) {
                case 6001: {
                    // GnssMeasurementsEvent exists from API 24 (N), so on older releases 6001 is
                    // dropped.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        GnssMeasurementsEvent event = (GnssMeasurementsEvent) msg.obj;
                        String data = formatMeasurements(event);
                        if (Logger.isDebugEnabled()) {
                            Logger.debug("TxRtkProvider", "setMeasureMent size:" + event.getMeasurements().size() + ",lenth:" + data.length());
                        }

                        if (rtkRunning) {
                            TencentRtkJni.setGlobalConfigStringValue("measurement".getBytes(StandardCharsets.UTF_8), data.getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    break;
                }
                case 6002: {
                    Location loc = (Location) msg.obj;
                    String data = formatLocation(loc);
                    if (Logger.isDebugEnabled()) {
                        Logger.debug("TxRtkProvider", "setGnssLoc:" + data);
                    }

                    if (rtkRunning) {
                        TencentRtkJni.setGlobalConfigStringValue("loc".getBytes(StandardCharsets.UTF_8), data.getBytes(StandardCharsets.UTF_8));
                    }
                    break;
                }
                case 6009: {
                    stopRtk();
                    break;
                }
                // The listener is registered on every start attempt, including delayed retries,
                // before startRtk runs.
                case 6010: {
                    if (TxRtkProvider.this.gposListener != null) {
                        RegTxGposListener.registTxGposListener(TxRtkProvider.this.gposListener);
                    }

                    startRtk();
                    break;
                }
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            try {
                handleRtkMessage(msg);
            } catch (Throwable t) {
                if (Logger.isDebugEnabled()) {
                    Logger.error("TxRtkProvider", "rtkMsg", t);
                }
            }
        }
    }
}
