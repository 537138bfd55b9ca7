/*
 * Posts RtkEvent messages to TxRtkProvider with a CorsServer behind TxRtkProvider.corsUrl and
 * checks what reaches the engine and the RTK log. Code 1002 with base64 credentials and a GGA
 * sentence is expected to put decrypted corrections under "ntrip". Code 1003 is expected to put
 * unzipped navigation data under "nav". Bad input, a refused login or an undecryptable reply puts
 * nothing there and logs a reason. tearDown restores ntripAllowed because one test clears it.
 */
package rtk

import android.os.Looper
import android.util.Log
import com.sun.net.httpserver.HttpServer
import com.tencent.tencentmap.lbssdk.officialservice.TencentRtkJni
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import standin.CorsServer
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
class NtripTest {
    /**
     * The $ is escaped so Kotlin does not read $GPGGA as a string template.
     */
    private val gga = "\$GPGGA,123519.00,3035.568,N,11418.330,E,1,08,0.9,23.0,M,-12.0,M,,*47"
    private val credentials = Base64Util.encode("user:secret".toByteArray())
    private val provider = TxRtkProvider()
    private val server = CorsServer()

    @Before
    fun setUp() {
        ContextHolder.set(RuntimeEnvironment.getApplication())
        TencentRtkJni.reset()
        TxRtkProvider.corsUrl = server.url
        UserManager.getInstance(ContextHolder.get()).user = User("u_2", "app9")
        TxRtkProvider.setLocMode(22)
        // init gets no listener; idle then runs the start work that init posted.
        provider.init(null, Looper.getMainLooper())
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() {
        provider.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        server.close()
        TxRtkProvider.ntripAllowed = true
    }

    // Requests run one after another on the task thread: a later task runs once they are done.
    private fun post(code: Int, first: String?, second: String?) {
        EventBus.getInstance().post(RtkEvent(code, first, second))
        val done = CountDownLatch(1)
        TaskExecutor.execute(object : Task() {
            override fun run() = done.countDown()
        })
        done.await()
    }

    /**
     * Only INFO entries under tag RTK, as message text.
     */
    private fun rtkLog() = ShadowLog.getLogsForTag("RTK").filter { it.type == Log.INFO }.map { it.msg }

    private fun ntrip() = TencentRtkJni.getReceived("ntrip").map { String(it) }

    @Test
    fun correctionsForTheGgaAreDecryptedIntoTheEngine() {
        post(1002, credentials, gga)
        val corrections = ntrip().single()
        // The GGA fields 3035.568 N and 11418.330 E are degrees and minutes: 30 + 35.568/60 =
        // 30.5928 and 114 + 18.330/60 = 114.3055, with altitude 23.0 shown as 23.000.
        assertTrue(corrections.startsWith("RTCM corrections at 123519.00\nstation,30.5928000,114.3055000,23.000\n"))
        // Ten satellite lines are expected, each a G with two digits, then a number with three
        // decimals.
        assertEquals(10, corrections.lines().count { it.matches(Regex("G\\d\\d,\\d+\\.\\d{3}")) })
    }

    @Test
    fun refusedCredentialsGiveAShortErrorReply() {
        // These credentials decode with no colon. The expected log line holds the server's error
        // text, and the engine gets nothing.
        post(1002, Base64Util.encode("nopassword".toByteArray()), gga)
        assertTrue(ntrip().isEmpty())
        assertTrue(rtkLog().contains("ntrip error, ERROR - Bad Password"))
    }

    @Test
    fun badParametersSendNothing() {
        // Three failures in a row: an empty GGA logs "param not valid", non-base64 credentials log
        // "base64 decode fail", and with ntripAllowed false nothing is sent.
        post(1002, credentials, "")
        post(1002, "@@not base64@@", gga)
        TxRtkProvider.ntripAllowed = false
        post(1002, credentials, gga)
        assertTrue(ntrip().isEmpty())
        assertTrue(rtkLog().containsAll(listOf("param not valid, auth:$credentials, gga:", "base64 decode fail")))
    }

    @Test
    fun replyThatDoesNotDecryptIsDropped() {
        // This server answers with 200 bytes of 'A', which must fail decryption.
        val junk = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        junk.createContext("/") { exchange ->
            val body = "A".repeat(200).toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        junk.start()
        // This overrides the URL set in setUp, just for this test.
        TxRtkProvider.corsUrl = "http://127.0.0.1:${junk.address.port}"
        post(1002, credentials, gga)
        junk.stop(0)
        assertTrue(ntrip().isEmpty())
        assertTrue(rtkLog().contains("aes decode fail"))
    }

    @Test
    fun navigationDataIsUnzippedIntoTheEngine() {
        // The second argument lists the constellations to fetch.
        post(1003, credentials, "GPS,BDS")
        val nav = TencentRtkJni.getReceived("nav").map { String(it) }.single().lines().filter { it.isNotEmpty() }
        // Sixteen non-empty lines, starting with GPS 01 and ending with BDS 08.
        assertEquals(16, nav.size)
        assertTrue(nav.first().startsWith("EPH,GPS,01,toe=") && nav.last().startsWith("EPH,BDS,08,toe="))
    }
}
