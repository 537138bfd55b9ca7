/*
 * Tests TxRtkProvider start and stop, loc-mode mapping, forwarding of handler messages to the
 * engine, Beidou support state and the gnss_source extra. TencentRtkJni reports what it was given
 * through getReceived, isRunning and getStartArguments. setUp resets the static state that would
 * otherwise carry over between tests: the received data, the registered listener, rtkRunning,
 * beidouState and the loc mode. tearDown destroys the provider and drains the main looper.
 */
package rtk

import android.location.GnssClock
import android.location.GnssMeasurement
import android.location.GnssMeasurementsEvent
import android.location.GnssStatus
import android.location.Location
import android.os.Bundle
import android.os.Looper
import com.tencent.tencentmap.lbssdk.officialservice.RegTxGposListener
import com.tencent.tencentmap.lbssdk.officialservice.TencentRtkJni
import com.tencent.tencentmap.lbssdk.officialservice.TxGposListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class TxRtkProviderTest {
    /**
     * An empty listener; the tests only check that this exact object gets registered.
     */
    private val listener = object : TxGposListener {}
    private val provider = TxRtkProvider()

    @Before
    fun setUp() {
        ContextHolder.set(RuntimeEnvironment.getApplication())
        UserManager.getInstance(ContextHolder.get()).user = User("u_1", "app9")
        TencentRtkJni.reset()
        RegTxGposListener.listener = null
        TxRtkProvider.rtkRunning = false
        TxRtkProvider.beidouState = 0
        TxRtkProvider.setLocMode(22)
    }

    @After
    fun tearDown() {
        provider.destroy()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * init posts its start work to the main looper, so idle() must run before any assert on the
     * engine.
     */
    private fun start() {
        provider.init(listener, Looper.getMainLooper())
        idle()
    }

    private fun text(key: String) = TencentRtkJni.getReceived(key).map { String(it) }

    @Test
    fun initStartsTheEngineWithDeviceIdFromTheUser() {
        start()
        assertSame(listener, RegTxGposListener.listener)
        assertTrue(TencentRtkJni.isRunning() && TxRtkProvider.isRtkRunning())
        // The device id comes from User("u_1", "app9") and shows up as "u1_app9_1.0.0".
        assertEquals("robolectric,u1_app9_1.0.0,10,21,0,${TxRtkProvider.corsUrl},8002,RTCM32",
            TencentRtkJni.getStartArguments())
    }

    @Test
    fun locModeMapping() {
        // Worked mapping: 21→21, 22→21, 31→22, 20→20, 7→20. The last call leaves mode 20, under
        // which start() runs no engine and registers no listener.
        val mapped = listOf(21, 22, 31, 20, 7).map { TxRtkProvider.setLocMode(it); provider.locMode }
        assertEquals(listOf(21, 21, 22, 20, 20), mapped)
        start()
        assertFalse(TencentRtkJni.isRunning())
        assertNull(RegTxGposListener.listener)
    }

    @Test
    fun restartWithinFiveSecondsIsDeferredAndStopCancelsIt() {
        start()
        // After destroy, the RtkEvent with empty strings logs no "param not valid", so the stopped
        // provider no longer checks events.
        provider.destroy()
        idle()
        assertFalse(TencentRtkJni.isRunning() || TxRtkProvider.isRtkRunning())
        EventBus.getInstance().post(RtkEvent(1002, "", ""))
        assertTrue(ShadowLog.getLogsForTag("RTK").none { it.msg.startsWith("param not valid") })
        // A start right after destroy is deferred as pending message 6010, and stopRtk removes it.
        start()
        assertFalse(TencentRtkJni.isRunning())
        assertTrue(provider.handler.hasMessages(6010))
        provider.stopRtk()
        assertFalse(provider.handler.hasMessages(6010))
    }

    @Test
    fun measurementsAndFixesReachTheEngineOnlyWhileRunning() {
        val fix = Location("gps").apply { latitude = 30.5928; longitude = 114.3055; altitude = 23.0; time = 1765500000000 }
        val measurement = GnssMeasurement().apply { svid = 3; constellationType = GnssStatus.CONSTELLATION_GPS; cn0DbHz = 40.0 }
        val event = GnssMeasurementsEvent.Builder().setClock(GnssClock().apply { timeNanos = 1000 })
            .setMeasurements(listOf(measurement, measurement)).build()
        TxRtkProvider.setLocMode(20)
        start()
        // Message 6002 carries a Location and 6001 a measurements event. Under mode 20 the engine
        // is not running, so neither gets recorded.
        provider.sendMessage(6002, 0, 0, fix)
        provider.sendMessage(6001, 0, 0, event)
        idle()
        assertTrue(text("loc").isEmpty() && text("measurement").isEmpty())
        TxRtkProvider.setLocMode(22)
        start()
        provider.sendMessage(6002, 0, 0, fix)
        provider.sendMessage(6001, 0, 0, event)
        idle()
        val loc = text("loc").single()
        // The location line has latitude, longitude and altitude at six decimals, and ends with
        // the time in milliseconds.
        assertTrue(loc.startsWith("Fix,gps,30.592800,114.305500,23.000000,"))
        assertTrue(loc.endsWith(",1765500000000\n"))
        // The two measurements arrive as one record of two lines. ",1000," is the clock's
        // timeNanos, and only the last line ends with TXEPOCHEND.
        val raw = text("measurement").single().trimEnd().split("\n")
        assertEquals(2, raw.size)
        assertTrue(raw.all { it.startsWith("Raw,") && it.contains(",1000,0,0.000000,") })
        assertFalse(raw[0].endsWith("TXEPOCHEND"))
        assertTrue(raw[1].endsWith(",0.000000,TXEPOCHEND"))
    }

    /**
     * Builds a status with count satellites of a single constellation, numbered from 1.
     */
    private fun status(constellation: Int, count: Int) = GnssStatus.Builder().apply {
        for (svid in 1..count) addSatellite(constellation, svid, 40f, 45f, 90f, true, true, true, false, 0f, false, 0f)
    }.build()

    @Test
    fun beidouSupportIsSetKeptAndReadBack() {
        // Worked cases: 11 GPS satellites leave the state at 0, 12 set it to -1, and one Beidou
        // satellite sets 1. Once the state is 1, a later 12-GPS status does not lower it.
        TxRtkProvider.updateBeidouSupport(status(GnssStatus.CONSTELLATION_GPS, 11))
        assertEquals(0, TxRtkProvider.getBeidouState())
        TxRtkProvider.updateBeidouSupport(status(GnssStatus.CONSTELLATION_GPS, 12))
        assertEquals(-1, TxRtkProvider.getBeidouState())
        TxRtkProvider.updateBeidouSupport(status(GnssStatus.CONSTELLATION_BEIDOU, 1))
        TxRtkProvider.updateBeidouSupport(status(GnssStatus.CONSTELLATION_GPS, 12))
        assertEquals(1, TxRtkProvider.getBeidouState())
        // The static is cleared, yet init brings back 1, so the value is kept outside the field;
        // AppStart reads it from SharedPreferences.
        TxRtkProvider.beidouState = 0
        provider.init(listener, Looper.getMainLooper())
        assertEquals(1, TxRtkProvider.getBeidouState())
    }

    @Test
    fun gnssSourceComesFromTheLocationExtras() {
        // The source is read from the "gnss_source" string in the Location extras.
        fun location(source: String) = TxLocation(Location("gps").apply { extras = Bundle().apply { putString("gnss_source", source) } })
        assertTrue(TxRtkProvider.isRtkSource(location("rtk")))
        assertFalse(TxRtkProvider.isRtkSource(location("network")))
        // A null location is not an RTK source, and a location without the extra gives an empty
        // source.
        assertFalse(TxRtkProvider.isRtkSource(null))
        assertEquals("beidou", TxRtkProvider.getGnssSource(location("beidou")))
        assertEquals("", TxRtkProvider.getGnssSource(TxLocation(Location("gps"))))
    }
}
