/*
 * Adds LocalFlutterFragment to a resumed FragmentActivity and reads the calls its Flutter engine
 * receives through dartExecutor.received. setUp starts LegalTokenServer, points
 * LegalAidUtils.baseUrl at it and stores an account for member m9, so any token fetch the fragment
 * makes goes to that server. The menuId argument picks the engine: a menu whose engine was put in
 * the cache first uses that engine, and otherwise the "drabetro_one" engine is used. The tests
 * cover the init arguments, the refresh on resume, recreation and detach/attach, and account
 * events on the EventBus.
 */
package com.drabetro.cloud.fragments

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.cmstopcloud.librarys.utils.XmlUtils
import com.drabetro.cloud.aid.FlutterEngineCaches
import com.drabetro.cloud.aid.LegalAidUtils
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.entities.CancelAccountEntity
import com.drabetro.cloud.entities.LoginAccountEntity
import com.drabetro.cloud.entities.LoginOutEntity
import com.drabetro.cloud.listener.LoginType
import de.greenrobot.event.EventBus
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodCall
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.LegalTokenServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LocalFlutterFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Created fresh in each setUp and closed in tearDown.
     */
    private lateinit var server: LegalTokenServer
    private lateinit var host: ActivityController<FragmentActivity>

    @Before
    fun setUp() {
        server = LegalTokenServer()
        LegalAidUtils.baseUrl = server.baseUrl
        XmlUtils.getInstance(app).saveKey(AccountUtils.ACCOUNT, """{"memberid":"m9","mobile":"137"}""")
        // setup() brings the host to resumed, so each fragment added later goes straight through
        // to resumed.
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
    }

    @After
    fun tearDown() {
        host.destroy()
        server.close()
    }

    /**
     * The title argument becomes homePageTopTitle in init. commitNow runs the transaction at once,
     * so the fragment is live before calls() starts polling.
     */
    private fun show(menuId: Int) {
        val fragment = LocalFlutterFragment()
        fragment.arguments = Bundle().apply { putInt("menuId", menuId); putString("title", "Circle") }
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    /**
     * Waits up to 5 s for at least count calls, advancing the main looper clock 50 ms per round so
     * delayed posts run. On timeout the list comes back shorter than count, and the caller's index
     * then fails.
     */
    private fun calls(engine: FlutterEngine, count: Int): List<MethodCall> {
        val received = engine.dartExecutor.received
        val end = System.currentTimeMillis() + 5000
        while (received.size < count && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        return received
    }

    /**
     * Values can be null; logout and cancel send null member_id and phone.
     */
    @Suppress("UNCHECKED_CAST")
    private fun MethodCall.map() = arguments as Map<String, String?>

    @Test
    fun menuEngineGetsInitWithFetchedTokenAndRefreshOnResume() {
        // The engine is cached under "menu_engine_5" before menu 5 is shown, so the fragment sends
        // its calls to it.
        val engine = FlutterEngineCaches.cacheEngine(app, "menu_engine_5", 5)
        show(5)
        // single() also checks that nothing besides init arrived yet.
        val init = calls(engine, 1).single()
        assertEquals("init", init.method)
        assertEquals("0", init.map()["homePageTopStyle"])
        assertEquals("Circle", init.map()["homePageTopTitle"])
        assertEquals("m9", init.map()["member_id"])
        assertEquals("137", init.map()["phone"])
        assertTrue(init.map()["token"]!!.startsWith("m9."))
        assertEquals("127.0.0.1", init.map()["domain"])
        assertEquals("false", init.map()["enableSSL"])
        assertEquals("#D81E06", init.map()["themeColor"])
        // A pause and resume adds exactly one more call, the refresh.
        host.pause().resume()
        assertEquals("circleFlutterModuleRefresh", calls(engine, 2)[1].method)
    }

    @Test
    fun menuWithoutEngineUsesDefaultEngineAndCachedToken() {
        // The token is cached before the fragment appears. Menu 404 has no cached engine, and the
        // zero request count shows the cached token is used without a fetch.
        XmlUtils.getInstance(app).saveKey(LegalAidUtils.LEGAL_TOKEN, "cached")
        show(404)
        val init = calls(FlutterEngineCache.getInstance().get("drabetro_one"), 1).single()
        assertEquals("cached", init.map()["token"])
        assertEquals(0, server.requestCount)
    }

    @Test
    fun recreatedTabKeepsItsOneFlutterPage() {
        val engine = FlutterEngineCaches.cacheEngine(app, "menu_engine_7", 7)
        show(7)
        calls(engine, 1)
        // After recreate, the restored tab is expected to hold exactly one child page and to send
        // init again.
        host.recreate()
        val fm = host.get().supportFragmentManager
        val tab = fm.fragments.single() as LocalFlutterFragment
        assertEquals(1, tab.childFragmentManager.fragments.size)
        assertEquals("init", calls(engine, 2)[1].method)
        // Detach then attach must still leave a single child page, and must add a refresh followed
        // by another init.
        fm.beginTransaction().detach(tab).commitNow()
        fm.beginTransaction().attach(tab).commitNow()
        assertEquals(1, tab.childFragmentManager.fragments.size)
        // drop(2) skips the inits from the first show and from the recreate.
        assertEquals(listOf("circleFlutterModuleRefresh", "init"), calls(engine, 4).drop(2).map { it.method })
    }

    @Test
    fun accountEventsRefreshTheToken() {
        val engine = FlutterEngineCaches.cacheEngine(app, "menu_engine_6", 6)
        show(6)
        // The test waits for init first so each event's call sits at a known index.
        calls(engine, 1)
        EventBus.getDefault().post(LoginAccountEntity(LoginType.LOGIN, true))
        val login = calls(engine, 2)[1]
        EventBus.getDefault().post(LoginOutEntity(null, true))
        val logout = calls(engine, 3)[2]
        EventBus.getDefault().post(CancelAccountEntity())
        val cancel = calls(engine, 4)[3]
        assertEquals("m9", login.map()["member_id"])
        assertEquals("137", login.map()["phone"])
        // Every account event sends circleFlutterModuleToken with a token. Only the login call
        // carries the member and phone.
        for (call in listOf(login, logout, cancel)) {
            assertEquals("circleFlutterModuleToken", call.method)
            assertTrue(call.map()["token"]!!.isNotEmpty())
        }
        for (call in listOf(logout, cancel)) {
            assertNull(call.map()["member_id"])
            assertNull(call.map()["phone"])
        }
    }
}
