/*
 * Runs each feature in Robolectric and prints what happens instead of asserting. It goes through
 * the legal-aid pages and Flutter menu tab against LegalTokenServer, then the credit list, then
 * TxRtkProvider against CorsServer. The order matters: legalAid runs inside the token server's use
 * block, so LegalAidUtils.baseUrl points at a live server the whole time. Flutter output is
 * printed by page(), which uses printed to show only calls new since the last print of that
 * engine. Engine input is printed by engine(), which dumps everything recorded under a key.
 */
package com.drabetro.cloud.start

import android.app.Activity
import android.content.Intent
import android.location.GnssClock
import android.location.GnssMeasurement
import android.location.GnssMeasurementsEvent
import android.location.GnssStatus
import android.location.Location
import android.os.Bundle
import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.cmstopcloud.librarys.utils.XmlUtils
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter
import com.drabetro.cloud.aid.FlutterEngineCaches
import com.drabetro.cloud.aid.LegalAidActivity
import com.drabetro.cloud.aid.LegalAidUtils
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.cjy.task.adapter.IntegralDetailAdapter
import com.drabetro.cloud.cjy.task.entity.TaskRuleEntity
import com.drabetro.cloud.entities.CancelAccountEntity
import com.drabetro.cloud.entities.LoginAccountEntity
import com.drabetro.cloud.entities.LoginOutEntity
import com.drabetro.cloud.fragments.LocalFlutterFragment
import com.drabetro.cloud.listener.LoginType
import com.tencent.tencentmap.lbssdk.officialservice.RegTxGposListener
import com.tencent.tencentmap.lbssdk.officialservice.TencentRtkJni
import com.tencent.tencentmap.lbssdk.officialservice.TxGposListener
import com.wondertek.cj_yun.R
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import rtk.Base64Util
import rtk.ContextHolder
import rtk.RtkEvent
import rtk.Task
import rtk.TaskExecutor
import rtk.TxLocation
import rtk.TxRtkProvider
import rtk.User
import rtk.UserManager
import standin.CorsServer
import standin.LegalTokenServer
import java.time.Duration
import java.util.concurrent.CountDownLatch
import de.greenrobot.event.EventBus as AppEventBus
import rtk.EventBus as RtkEventBus

/**
 * The README's start: runs each job from its start in Robolectric on made-up input and prints
 * what came back. Run with `mvn -Pstart test`; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The count of calls already printed for each engine, so a repeated print of that engine shows
     * only new calls.
     */
    private val printed = HashMap<FlutterEngine, Int>()

    /**
     * There is no completion condition to poll here, so this runs for a fixed time. Each 20 ms
     * round advances the main looper clock 50 ms, so delayed messages fire too.
     */
    private fun settle(millis: Long = 1500) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /** Prints the calls that reached the Flutter page since the last print. */
    private fun page(name: String, engine: FlutterEngine) {
        // Settling first lets calls still on their way reach the engine before it is read.
        settle()
        val received = engine.dartExecutor.received
        for (call in received.drop(printed[engine] ?: 0)) println("  [$name] ${call.method} ${call.arguments}")
        printed[engine] = received.size
    }

    @Test
    fun start() {
        // use closes the server even if legalAid throws.
        LegalTokenServer().use {
            LegalAidUtils.baseUrl = it.baseUrl
            legalAid()
        }
        creditList()
        CorsServer().use { rtk(it) }
    }

    private fun legalAid() {
        println("== legal-aid page (token service stand-in at ${LegalAidUtils.baseUrl})")
        // The member and phone here are what the pages and menus receive until the account is
        // cleared further down.
        XmlUtils.getInstance(app).saveKey(AccountUtils.ACCOUNT, """{"memberid":"10086","mobile":"13900001111"}""")
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        LegalAidUtils.openLegalAid(caller, LegalAidUtils.HOME_TOP_STYLE_ONE)
        LegalAidUtils.openPage(caller, LegalAidUtils.LEGAL_DETAIL_ROUTER + "12", LegalAidUtils.HOME_TOP_STYLE_TWO)
        // nextStartedActivity hands back the latest intent first, so reversing puts them in start
        // order: page 1 is the openLegalAid page and page 2 is the detail route.
        val pages = List(2) { shadowOf(caller).nextStartedActivity }.reversed().mapIndexed { i, intent ->
            println("started ${intent.component!!.shortClassName} topStyle=${intent.getStringExtra("topStyle")} firstRoutePath=${intent.getStringExtra("firstRoutePath")}")
            // Each intent launches a LegalAidActivity, and its engine's calls are printed under
            // the engine's initial route.
            val page = Robolectric.buildActivity(LegalAidActivity::class.java, intent).setup().get()
            page("page ${i + 1}, route ${page.flutterEngine!!.initialRoute}", page.flutterEngine!!)
            page
        }
        val page = pages[0]
        println("post LoginAccountEntity(null type), then LoginAccountEntity(LOGIN):")
        // A login event with a null type goes first and then a LOGIN one, so the output shows how
        // each one reaches both pages.
        AppEventBus.getDefault().post(LoginAccountEntity(null, true))
        AppEventBus.getDefault().post(LoginAccountEntity(LoginType.LOGIN, true))
        pages.forEachIndexed { i, p -> page("page ${i + 1}", p.flutterEngine!!) }
        println("location picked (107) with an address, then with none:")
        for (address in listOf("No. 1 Zhongbei Road, Wuhan", "")) {
            val pick = Intent("pick.location")
            // Starting for result records request code 107, so receiveResult can deliver the
            // address back to the page under that code. The second pass delivers an empty address.
            page.startActivityForResult(pick, 107)
            shadowOf(page).receiveResult(pick, Activity.RESULT_OK, Intent().putExtra("address", address))
        }
        page("page 1", page.flutterEngine!!)

        println("== Flutter menu tab")
        // The cached token is cleared so the first menu starts with nothing cached.
        XmlUtils.getInstance(app).saveKey(LegalAidUtils.LEGAL_TOKEN, "")
        val menuEngine = FlutterEngineCaches.cacheEngine(app, "menu_engine_3", 3)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // Menu 3 has a cached engine of its own, while menu 99 has none and is watched on
        // "drabetro_one".
        val engines = mapOf(3 to menuEngine, 99 to FlutterEngineCache.getInstance().get("drabetro_one")!!)
        for ((menuId, engine) in engines) {
            val fragment = LocalFlutterFragment()
            fragment.arguments = Bundle().apply { putInt("menuId", menuId); putString("title", "Menu $menuId") }
            // The token is read before each add, so the line shows what that fragment found
            // cached. For menu 99 this is whatever menu 3 left.
            val token = XmlUtils.getInstance(app).getKeyStringValue(LegalAidUtils.LEGAL_TOKEN, "")
            host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            page("menu $menuId, cached token '$token'", engine)
        }
        println("pause and resume the host:")
        host.pause().resume()
        engines.forEach { (menuId, engine) -> page("menu $menuId", engine) }
        for (event in listOf(LoginAccountEntity(LoginType.LOGIN, true), LoginOutEntity(null, true), CancelAccountEntity())) {
            // The account is cleared just before the logout event, so logout and cancel run with
            // no stored account.
            if (event is LoginOutEntity) XmlUtils.getInstance(app).saveKey(AccountUtils.ACCOUNT, "")
            println("post ${event.javaClass.simpleName}:")
            AppEventBus.getDefault().post(event)
            engines.forEach { (menuId, engine) -> page("menu $menuId", engine) }
        }
        host.destroy()
        pages.forEach { it.finish() }
    }

    /**
     * Uses the same layout steps as IntegralDetailAdapterTest and prints each row instead of
     * asserting.
     */
    private fun creditList() {
        println("== credit detail list")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerViewWithHeaderFooter(activity)
        list.layoutManager = LinearLayoutManager(activity)
        val adapter = IntegralDetailAdapter(activity)
        adapter.addData(listOf(TaskRuleEntity("Daily sign-in", "2026-12-12 08:00", "+5"),
            TaskRuleEntity("Read an article", "2026-12-12 09:15", "+10"),
            TaskRuleEntity("Expired credits", "2026-12-12 10:30", null)))
        list.adapter = adapter
        activity.setContentView(list)
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        for (i in 0 until adapter.itemCount) {
            val row = list.findViewHolderForAdapterPosition(i)!!.itemView
            val credits = row.findViewById<TextView>(R.id.integralNumTV).text as Spanned
            val span = credits.getSpans(0, credits.length, ForegroundColorSpan::class.java).single()
            println("row $i: '${row.findViewById<TextView>(R.id.nameTV).text}' '${row.findViewById<TextView>(R.id.timeTV).text}' '$credits'" +
                " coloured [${credits.getSpanStart(span)},${credits.getSpanEnd(span)}) #%06X width ${row.width} of ${list.width} background %s".format(
                    span.foregroundColor and 0xFFFFFF, row.background.let {
                        // Only a GradientDrawable is inspected; any other background prints the
                        // fixed label.
                        if (it is android.graphics.drawable.GradientDrawable) "radii ${it.cornerRadii!!.toList()}" else "plain white"
                    }))
        }
    }

    private fun rtk(cors: CorsServer) {
        println("== RTK provider (correction service stand-in at ${cors.url})")
        // Clearing the log keeps the RTK log printed at the end limited to this section.
        ShadowLog.clear()
        ContextHolder.set(app)
        UserManager.getInstance(app).user = User("user_42", "app7")
        TxRtkProvider.corsUrl = cors.url
        TxRtkProvider.setLocMode(22)
        val listener = object : TxGposListener {}
        val provider = TxRtkProvider()
        provider.init(listener, Looper.getMainLooper())
        // This runs the engine start that init posted.
        settle(100)
        println("started=${TencentRtkJni.isRunning()} listener registered=${RegTxGposListener.listener === listener} engine start: ${TencentRtkJni.getStartArguments()}")

        // One location and two identical measurements should record one "loc" entry and one
        // "measurement" entry of two lines.
        val fix = Location("gps").apply { latitude = 30.5928; longitude = 114.3055; altitude = 23.0; speed = 1.5f; accuracy = 3f; time = 1765500000000 }
        val measurement = GnssMeasurement().apply { svid = 7; constellationType = GnssStatus.CONSTELLATION_GPS; cn0DbHz = 42.0 }
        val event = GnssMeasurementsEvent.Builder().setClock(GnssClock().apply { timeNanos = 123456789 })
            .setMeasurements(listOf(measurement, measurement)).build()
        provider.sendMessage(6002, 0, 0, fix)
        provider.sendMessage(6001, 0, 0, event)
        settle(100)
        engine("loc")
        engine("measurement")

        val credentials = Base64Util.encode("rtkuser:rtkpass".toByteArray())
        val gga = "\$GPGGA,023519.00,3035.568,N,11418.330,E,1,08,0.9,23.0,M,-12.0,M,,*47"
        // These cover a valid request, an empty GGA, credentials without a colon, and a navigation
        // request. rtkEvent waits for each one before posting the next.
        rtkEvent(RtkEvent(1002, credentials, gga))
        rtkEvent(RtkEvent(1002, credentials, ""))
        rtkEvent(RtkEvent(1002, Base64Util.encode("rtkuser-without-password".toByteArray()), gga))
        rtkEvent(RtkEvent(1003, credentials, "GPS,BDS"))
        engine("ntrip")
        engine("nav")

        fun status(constellation: Int, count: Int) = GnssStatus.Builder().apply {
            for (svid in 1..count) addSatellite(constellation, svid, 40f, 45f, 90f, true, true, true, false, 0f, false, 0f)
        }.build()
        // 12 GPS satellites give -1 and then one Beidou satellite gives 1. prefs() shows what was
        // saved each time.
        TxRtkProvider.updateBeidouSupport(status(GnssStatus.CONSTELLATION_GPS, 12))
        println("12 GPS satellites: beidouState=${TxRtkProvider.getBeidouState()} saved=${prefs()}")
        TxRtkProvider.updateBeidouSupport(status(GnssStatus.CONSTELLATION_BEIDOU, 1))
        println("1 Beidou satellite: beidouState=${TxRtkProvider.getBeidouState()} saved=${prefs()}")
        for (source in listOf("rtk", "network")) {
            val location = TxLocation(Location("gps").apply { extras = Bundle().apply { putString("gnss_source", source) } })
            println("gnss_source=$source: isRtkSource=${TxRtkProvider.isRtkSource(location)}")
        }
        println("null location: isRtkSource=${TxRtkProvider.isRtkSource(null)} getGnssSource='${TxRtkProvider.getGnssSource(null)}'")

        // Message 6010 sent right after a stop is expected to stay pending rather than start the
        // engine. The next stopRtk cancels it.
        provider.stopRtk()
        provider.sendMessage(6010, 0, 0, null)
        settle(100)
        println("stop and start again at once: started=${TencentRtkJni.isRunning()} start pending=${provider.handler.hasMessages(6010)}")
        provider.stopRtk()
        println("stopRtk: start pending=${provider.handler.hasMessages(6010)}")
        // This start goes through; destroy then stops the engine and clears rtkRunning.
        provider.sendMessage(6010, 0, 0, null)
        settle(100)
        provider.destroy()
        settle(100)
        println("destroy: engine running=${TencentRtkJni.isRunning()} rtkRunning=${TxRtkProvider.isRtkRunning()}")
        println("RTK log:")
        ShadowLog.getLogsForTag("RTK").forEach { println("  ${it.msg}") }
    }

    /**
     * Reads the saved Beidou flag, which is 0 if nothing was saved.
     */
    private fun prefs() = app.getSharedPreferences("LocationSDK", 0).getInt("is_support_beidou", 0)

    /**
     * Same wait as NtripTest.post: a counting-down task queued behind the event's work only runs
     * once that work is done.
     */
    private fun rtkEvent(event: RtkEvent) {
        println("post RtkEvent ${event.code} (${event.first}, '${event.second}')")
        RtkEventBus.getInstance().post(event)
        val done = CountDownLatch(1)
        TaskExecutor.execute(object : Task() {
            override fun run() = done.countDown()
        })
        done.await()
    }

    private fun engine(key: String) {
        // Every line of a multi-line record gets the same prefix.
        for (value in TencentRtkJni.getReceived(key)) println("  [engine $key] ${String(value).trimEnd().replace("\n", "\n  [engine $key] ")}")
    }
}
