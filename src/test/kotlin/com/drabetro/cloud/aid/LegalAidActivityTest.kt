/*
 * Robolectric tests of the legal aid page. Each test opens LegalAidActivity through
 * LegalAidUtils.openPage, with a local token server and a stored account, and checks the method
 * calls that the page's Flutter engine receives. The calls helper polls for those calls while
 * idling the main looper, because they arrive only after the posted work has run.
 */
package com.drabetro.cloud.aid

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.cmstopcloud.librarys.utils.XmlUtils
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.entities.LoginAccountEntity
import com.drabetro.cloud.listener.LoginType
import com.drabetro.ctmediacloud.util.DeviceUtils
import de.greenrobot.event.EventBus
import io.flutter.plugin.common.MethodCall
import org.junit.After
import org.junit.Assert.assertEquals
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

@RunWith(RobolectricTestRunner::class)
class LegalAidActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: LegalTokenServer
    /**
     * Holds the controller of every activity a test opens, so tearDown can destroy them.
     */
    private val opened = mutableListOf<ActivityController<LegalAidActivity>>()

    @Before
    fun setUp() {
        server = LegalTokenServer()
        LegalAidUtils.baseUrl = server.baseUrl
        // JSON in the shape that AccountUtils.getAccountEntity parses, giving member m42 and the
        // phone number the tests expect.
        XmlUtils.getInstance(app).saveKey(AccountUtils.ACCOUNT, """{"memberid":"m42","mobile":"13800000000"}""")
    }

    @After
    fun tearDown() {
        // Destroys every opened activity and closes the server, so nothing carries over into the
        // next test.
        opened.forEach { it.destroy() }
        server.close()
    }

    private fun open(): LegalAidActivity {
        // A plain Activity acts as the caller. Robolectric records the intent that openPage starts
        // instead of launching it, and nextStartedActivity returns that intent.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        LegalAidUtils.openPage(caller, "/question-detailPage?id=7", LegalAidUtils.HOME_TOP_STYLE_ONE)
        val intent = shadowOf(caller).nextStartedActivity
        // setup takes the activity through create, start and resume.
        return Robolectric.buildActivity(LegalAidActivity::class.java, intent).setup().also { opened.add(it) }.get()
    }

    private fun calls(activity: LegalAidActivity, count: Int): List<MethodCall> {
        val received = activity.flutterEngine!!.dartExecutor.received
        // Polls every 10 ms for up to 5 s and idles the main looper each round, so posted
        // callbacks run. It returns whatever has arrived, and the asserts that follow catch a
        // short list.
        val end = System.currentTimeMillis() + 5000
        while (received.size < count && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return received
    }

    @Suppress("UNCHECKED_CAST")
    private fun MethodCall.map() = arguments as Map<String, String?>

    @Test
    fun openPageSendsInitWithTokenAndPageSettings() {
        val activity = open()
        assertEquals("/question-detailPage?id=7", activity.flutterEngine!!.initialRoute)
        val init = calls(activity, 1).single()
        assertEquals("init", init.method)
        val map = init.map()
        assertEquals("1", map["homePageTopStyle"])
        assertEquals("Legal Aid", map["homePageTopTitle"])
        assertEquals("/question-detailPage?id=7", map["firstRoutePath"])
        assertEquals("m42", map["member_id"])
        assertEquals("13800000000", map["phone"])
        // Only the token's m42. prefix is fixed by the test.
        assertTrue(map["token"]!!.startsWith("m42."))
        // The fetched token must also be stored under LEGAL_TOKEN, the key the next test fills in
        // beforehand.
        assertEquals(map["token"], XmlUtils.getInstance(app).getKeyStringValue(LegalAidUtils.LEGAL_TOKEN, ""))
        assertEquals(DeviceUtils.getDeviceId(app), map["uuid"])
        assertEquals("127.0.0.1", map["domain"])
        assertEquals("false", map["enableSSL"])
        assertEquals("#D81E06", map["themeColor"])
    }

    @Test
    fun cachedTokenSkipsTheFetch() {
        // A token stored before opening must be sent unchanged, with no request to the server.
        XmlUtils.getInstance(app).saveKey(LegalAidUtils.LEGAL_TOKEN, "cached")
        val init = calls(open(), 1).single()
        assertEquals("cached", init.map()["token"])
        assertEquals(0, server.requestCount)
    }

    @Test
    fun loginEventSendsFreshToken() {
        val activity = open()
        calls(activity, 1)
        // The events go through greenrobot's EventBus. The one with a null type must be ignored,
        // so only the LOGIN event adds a call and a request.
        EventBus.getDefault().post(LoginAccountEntity(null, true))
        EventBus.getDefault().post(LoginAccountEntity(LoginType.LOGIN, true))
        // Index 0 is the init call and index 1 is the refresh.
        val refresh = calls(activity, 2)[1]
        assertEquals("circleFlutterModuleToken", refresh.method)
        assertEquals("m42", refresh.map()["member_id"])
        assertEquals("13800000000", refresh.map()["phone"])
        assertTrue(refresh.map()["token"]!!.startsWith("m42."))
        shadowOf(Looper.getMainLooper()).idle()
        // Idling, waiting and idling again gives a late extra call time to arrive before the count
        // is checked.
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, calls(activity, 2).size)
        // One fetch for init and one for the LOGIN event, so the stored token does not stop the
        // refresh fetch.
        assertEquals(2, server.requestCount)
        // Going back to resumed must send init again, and that init must carry the refreshed
        // token.
        opened.last().pause().stop().restart().start().resume()
        val reinit = calls(activity, 3)[2]
        assertEquals("init", reinit.method)
        assertEquals(refresh.map()["token"], reinit.map()["token"])
    }

    @Test
    fun pickedLocationGoesToFlutter() {
        val activity = open()
        calls(activity, 1)
        val pick = Intent("pick.location")
        for (address in listOf("Wuhan, Hubei", "")) {
            // A result for request code 107 with an address extra feeds the page a picked
            // location. The empty address must be forwarded too.
            activity.startActivityForResult(pick, 107)
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().putExtra("address", address))
        }
        // drop(1) skips the init call.
        val sent = calls(activity, 3).drop(1)
        assertEquals(listOf("circleFlutterModuleLocation", "circleFlutterModuleLocation"), sent.map { it.method })
        assertEquals(listOf("Wuhan, Hubei", ""), sent.map { it.arguments })
    }
}
