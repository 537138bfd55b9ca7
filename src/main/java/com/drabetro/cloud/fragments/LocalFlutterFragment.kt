/*
 * Hosts a Flutter screen inside a native fragment and passes account, device and theme details to
 * it through FlutterPluginJumpToAct. The cached engine it uses is picked by the menuId argument.
 * initData reads the arguments, registers for login events and loads the stored token. initView
 * attaches the FlutterFragment and then calls initInfo, either after fetching a token or after a
 * short delay when a token is already stored. Login, logout and account-cancel events each fetch a
 * fresh token and push it to the Flutter side, and onResume asks it to refresh its home UI.
 */
package com.drabetro.cloud.fragments

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View

import androidx.annotation.Keep

import com.drabetro.cloud.aid.FlutterEngineCaches
import com.drabetro.cloud.aid.FlutterPluginJumpToAct
import com.drabetro.cloud.aid.LegalAidUtils
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.BaseFragment
import com.drabetro.cloud.base.ColorUtils
import com.drabetro.cloud.entities.CancelAccountEntity
import com.drabetro.cloud.entities.LoginAccountEntity
import com.drabetro.cloud.entities.LoginOutEntity
import com.drabetro.cloud.listener.LoginType
import com.drabetro.ctmediacloud.util.DeviceUtils
import com.cmstopcloud.librarys.utils.XmlUtils
import com.wondertek.cj_yun.R

import de.greenrobot.event.EventBus

import io.flutter.embedding.android.ExclusiveAppComponent
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.android.RenderMode
import io.flutter.embedding.engine.FlutterEngine

import java.util.HashMap

class LocalFlutterFragment : BaseFragment(), ExclusiveAppComponent<Activity> {
    private var flutterFragment: FlutterFragment? = null
    /**
     * Null when there is no argument bundle. Bundle.getInt returns 0 for an absent key, so a
     * bundle without "menuId" looks up engine key 0.
     */
    private var menuId: Int? = null
    private var flutterEngineCache: FlutterEngine? = null
    private var title: String? = null
    private var topStyle = LegalAidUtils.HOME_TOP_STYLE_ONE
    /**
     * Empty until initData loads the saved token. initView uses that emptiness to decide whether a
     * token must be fetched first.
     */
    private var mToken = ""

    companion object {
        private const val TAG_FLUTTER_FRAGMENT = "flutter_fragment"
    }

    override fun getLayoutId(): Int {
        return R.layout.local_flutter_fragment
    }

    override fun initView(view: View?) {
        val transaction = childFragmentManager.beginTransaction()
        // Menus with no registered engine fall back to the "drabetro_one" engine key.
        val engineKey = FlutterEngineCaches.getEngineHashMap()[menuId]

        // 检查按 tag 是否已经存在该 fragment.
        flutterFragment =
            childFragmentManager.findFragmentByTag(TAG_FLUTTER_FRAGMENT) as FlutterFragment?

        // 不存在时, 使用目标 engine id 创建一个新的 fragment 并添加到容器中.
        if (flutterFragment == null) {
            flutterFragment = FlutterFragment.withCachedEngine(engineKey ?: "drabetro_one")
                .renderMode(RenderMode.texture).build()
            // The tag lets a later initView find this fragment with findFragmentByTag instead of
            // adding a second one.
            transaction.add(R.id.flutter_container, flutterFragment!!, TAG_FLUTTER_FRAGMENT)
        }
        transaction.commit()

        if (TextUtils.isEmpty(mToken)) {
            LegalAidUtils.getToken(currentActivity,
                object : LegalAidUtils.TokenInterface {
                    override fun refreshToken(token: String?) {
                        initInfo(token)
                    }
                })
        } else {
            // The 100 ms delay lets the just-committed transaction attach the FlutterFragment
            // before initInfo reads flutterFragment?.flutterEngine, which may not yet be available
            // when run inline.
            Handler().postDelayed({
                initInfo(mToken)
            }, 100)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        menuId = arguments?.getInt("menuId")
        title = arguments?.getString("title")
        if (title == null) {
            title = this.resources.getString(R.string.circle_title)
        }
        // The event bus calls the named methods. Each one is @Keep so that code shrinking does not
        // strip or rename it, and onDestroy unregisters this fragment. A recreated view finds them
        // still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this, "afterLogin", LoginAccountEntity::class.java)
            EventBus.getDefault().register(this, "loginOut", LoginOutEntity::class.java)
            EventBus.getDefault().register(this, "cancelAccount", CancelAccountEntity::class.java)
        }
        mToken = XmlUtils.getInstance(currentActivity)
            .getKeyStringValue(LegalAidUtils.LEGAL_TOKEN, "")
        // The chosen style is sent to Flutter as "homePageTopStyle" by initInfo.
        topStyle = (if (secondNavIsTop) LegalAidUtils.HOME_TOP_STYLE_ONE else LegalAidUtils.HOME_TOP_STYLE_DEFAULT)
    }

    override fun afterViewInit() {
    }

    var flutterPluginJumpToAct: FlutterPluginJumpToAct? = null

    /**
     * Builds a new FlutterPluginJumpToAct on the current engine and sends it an "init" call. The
     * map holds the top style and title, the phone and member id only when an account exists, the
     * token, the device id, the domain, the site id, the SSL flag and the theme colour as hex.
     * Each call replaces the previous plugin object, and the event handlers and onResume use
     * whichever one is current.
     */
    private fun initInfo(token: String?) {
        val accountEntity = AccountUtils.getAccountEntity(currentActivity)
        flutterPluginJumpToAct = FlutterPluginJumpToAct(currentActivity, 0)
        flutterPluginJumpToAct?.registerWith(flutterFragment?.flutterEngine)
        val map = HashMap<String, String?>()
        map["homePageTopStyle"] = topStyle
        map["homePageTopTitle"] = title
        if (null != accountEntity) {
            map["phone"] = accountEntity.mobile
            map["member_id"] = accountEntity.memberid
        }
        map["token"] = token
        map["uuid"] = DeviceUtils.getDeviceId(currentActivity)
        map["domain"] = LegalAidUtils.getDomain()
        map["siteId"] = "10099"
        // The flag and the colour are converted to strings because the map holds only String
        // values.
        map["enableSSL"] = LegalAidUtils.isHttps().toString()
        map["themeColor"] = ColorUtils.toHexString(ActivityUtils.getThemeColor(currentActivity))
        flutterPluginJumpToAct?.invoke("init", map)
    }

    @Keep
    fun afterLogin(entity: LoginAccountEntity) {
        // Only LOGIN-type events act here. The account is read before the token request, so the
        // callback sends the account that was present when the event arrived, and with no account
        // nothing is sent.
        if (entity.loginType == LoginType.LOGIN) {
            val accountEntity = AccountUtils.getAccountEntity(currentActivity)
            LegalAidUtils.getToken(currentActivity,
                object : LegalAidUtils.TokenInterface {
                    override fun refreshToken(token: String?) {
                        if (accountEntity != null) {
                            LegalAidUtils.refreshToken(
                                flutterPluginJumpToAct,
                                accountEntity.memberid,
                                accountEntity.mobile,
                                token
                            )
                        }
                    }
                })
        }
    }

    @Keep
    fun loginOut(entity: LoginOutEntity) {
        LegalAidUtils.getToken(currentActivity,
            object : LegalAidUtils.TokenInterface {
                override fun refreshToken(token: String?) {
                    // The member id and phone are passed as null alongside the fresh token.
                    // Account cancellation below does the same.
                    LegalAidUtils.refreshToken(flutterPluginJumpToAct, null, null, token)
                }
            })
    }

    @Keep
    fun cancelAccount(entity: CancelAccountEntity) {
        LegalAidUtils.getToken(currentActivity,
            object : LegalAidUtils.TokenInterface {
                override fun refreshToken(token: String?) {
                    LegalAidUtils.refreshToken(flutterPluginJumpToAct, null, null, token)
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onClick(v: View?) {

    }

    /**
     * The host activity is reported as the component that owns the Flutter engine.
     */
    override fun getAppComponent(): Activity {
        return currentActivity
    }

    override fun detachFromFlutterEngine() {
        TODO("Not yet implemented")
    }

    override fun onResume() {
        super.onResume()
        // Until initInfo has run, flutterPluginJumpToAct is still null when it is passed here.
        LegalAidUtils.refreshHomeUI(flutterPluginJumpToAct)
    }
}
