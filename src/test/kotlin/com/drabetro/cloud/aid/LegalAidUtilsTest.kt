/*
 * Tests LegalAidUtils.getToken against a local HTTP server in three cases: a good reply is cached
 * under LEGAL_TOKEN and handed to the callback once; a refused connection shows a toast and calls
 * nothing back; an empty 200 reply calls nothing back and stores nothing. Each test points
 * LegalAidUtils.baseUrl at its own address before calling fetch.
 */
package com.drabetro.cloud.aid

import android.os.Looper
import com.cmstopcloud.librarys.utils.XmlUtils
import com.drabetro.cloud.base.AccountUtils
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.LegalTokenServer
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicBoolean

@RunWith(RobolectricTestRunner::class)
class LegalAidUtilsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every token handed to the callback, in order, so the asserts can tell no call from one call
     * from two.
     */
    private val tokens = mutableListOf<String?>()
    private val callback = object : LegalAidUtils.TokenInterface {
        override fun refreshToken(token: String?) {
            tokens.add(token)
        }
    }

    /**
     * Polls for up to 5 s, draining the main looper each round, because the callback and toast
     * arrive through it. The extra 100 ms and idle after the loop let a late second callback or
     * toast land before the asserts run.
     */
    private fun fetch(done: () -> Boolean) {
        LegalAidUtils.getToken(app, callback)
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * An empty string means nothing was stored, since "" is the default.
     */
    private fun cached() = XmlUtils.getInstance(app).getKeyStringValue(LegalAidUtils.LEGAL_TOKEN, "")

    @Test
    fun tokenIsFetchedForTheMemberCachedAndHandedBack() {
        // The stored account gives member m7, and the token served for it is expected to start
        // with "m7.".
        XmlUtils.getInstance(app).saveKey(AccountUtils.ACCOUNT, """{"memberid":"m7","mobile":"139"}""")
        LegalTokenServer().use { server ->
            LegalAidUtils.baseUrl = server.baseUrl
            fetch { tokens.isNotEmpty() }
        }
        // single() fails if the callback ran zero times or more than once.
        assertTrue(tokens.single()!!.startsWith("m7."))
        assertEquals(tokens.single(), cached())
    }

    @Test
    fun failureShowsToastAndCallsNothingBack() {
        // Nothing listens on port 1, so the request is refused, and the toast is expected to carry
        // that refusal text.
        LegalAidUtils.baseUrl = "http://127.0.0.1:1/v2/"
        fetch { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Connection refused", ShadowToast.getTextOfLatestToast())
        assertEquals(0, tokens.size)
    }

    @Test
    fun emptyReplyCallsNothingBack() {
        // Set by the handler to end the wait, because this reply yields neither a token nor a
        // toast.
        val served = AtomicBoolean()
        // Port 0 lets the system pick a free port, which is read back from server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
            served.set(true)
        }
        server.start()
        LegalAidUtils.baseUrl = "http://127.0.0.1:${server.address.port}/v2/"
        fetch { served.get() }
        server.stop(0)
        assertEquals(0, tokens.size)
        assertEquals("", cached())
    }
}
