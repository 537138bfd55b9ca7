/*
 * Hosts the legal aid Flutter screen and feeds it account and token data over one plugin channel.
 * onCreate reads the start style and route from the launch intent, loads any saved token,
 * subscribes to login events and registers the channel with the engine. Each onStart then builds a
 * start map and sends it as "init", fetching a token first when none is stored. Later logins push
 * a fresh token through the same channel, and a location result with request code 107 is forwarded
 * as an address.
 */
package com.drabetro.cloud.aid

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.ColorUtils
import com.drabetro.cloud.entities.AccountEntity
import com.drabetro.cloud.entities.LoginAccountEntity
import com.drabetro.cloud.helper.StatusBarHelper
import com.drabetro.cloud.listener.LoginType
import com.drabetro.ctmediacloud.util.DeviceUtils
import com.cmstopcloud.librarys.utils.XmlUtils
import com.wondertek.cj_yun.R
import de.greenrobot.event.EventBus
import io.flutter.embedding.android.FlutterActivity

class LegalAidActivity:FlutterActivity() {

    private var mToken: String? = null
    private var title: String? = null
    /**
     * onCreate replaces this with HOME_TOP_STYLE_DEFAULT, so this value only lasts until then; a
     * "topStyle" intent extra overrides both.
     */
    private var topStyle: String = LegalAidUtils.HOME_TOP_STYLE_TWO
    /**
     * Route the Flutter side opens first; "/" is kept only when the intent carries no
     * "firstRoutePath" extra.
     */
    private var firstRoutePath: String = "/"

    /**
     * This is the single channel for every message to the Flutter side, and it must be registered
     * with the engine in onCreate before onStart sends "init".
     */
    val flutterPluginJumpToAct = FlutterPluginJumpToAct(this, 1)

    // 携带用户信息进入法律援助
    private fun initInfo(map: HashMap<String, String?>) {
        // These keys are added to the map onStart built, so one "init" message carries both page
        // style and session data; mToken can still be empty or null when the fetch returned no
        // token.
        map["token"] = mToken
        map["domain"] = LegalAidUtils.getDomain()
        map["uuid"] = DeviceUtils.getDeviceId(this)
        map["siteId"] = "10099"
        map["enableSSL"] = LegalAidUtils.isHttps().toString()
        map["themeColor"] = ColorUtils.toHexString(ActivityUtils.getThemeColor(this))
        flutterPluginJumpToAct.invoke("init", map)
    }

    //登录
    fun afterLogin(entity: LoginAccountEntity) {
        // Only a fresh login fetches a new token; other login types are ignored.
        if (entity.loginType === LoginType.LOGIN) {
            val accountEntity: AccountEntity? =
                AccountUtils.getAccountEntity(this)
            LegalAidUtils.getToken(this, object : LegalAidUtils.TokenInterface {
                override fun refreshToken(token: String?) {
                    // The account is read before the request, so a logout during the request still
                    // uses the earlier account; with no account the token is kept for the next init
                    // but not sent.
                    mToken = token
                    if (accountEntity != null) {
                        val mobile = accountEntity.mobile
                        val uid = accountEntity.memberid
                        LegalAidUtils.refreshToken(flutterPluginJumpToAct, uid, mobile, token)
                    }
                }
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == 107) {
                if (data == null) return
                // A missing or empty address extra is forwarded as an empty string rather than
                // dropped; only a null result intent skips sending.
                val address = if (TextUtils.isEmpty(data.getStringExtra("address")))
                    ""
                else
                    data.getStringExtra("address")
                if (address!=null){
                    flutterPluginJumpToAct.sendLocation(address)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topStyle = LegalAidUtils.HOME_TOP_STYLE_DEFAULT
        if (intent?.getStringExtra("topStyle")!=null) {
            topStyle = intent?.getStringExtra("topStyle").toString()
        }
        if (intent?.getStringExtra("firstRoutePath")!=null) {
            firstRoutePath = intent?.getStringExtra("firstRoutePath").toString()
        }
        // Delivers posted LoginAccountEntity events to afterLogin until onDestroy unregisters this
        // activity.
        EventBus.getDefault().register(this, "afterLogin", LoginAccountEntity::class.java)
        // The empty default makes the first onStart fetch a token before sending "init".
        mToken = XmlUtils.getInstance(this)
            .getKeyStringValue(LegalAidUtils.LEGAL_TOKEN, "")
        flutterPluginJumpToAct.registerWith(flutterEngine)
        StatusBarHelper.setStatusBarColor(this, 0, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * This runs on every return to the screen, so "init" is sent again each time with the current
     * account and token.
     */
    override fun onStart() {
        super.onStart()
        val accountEntity: AccountEntity? =
            AccountUtils.getAccountEntity(this)
        val map = HashMap<String,String?>()
        map["homePageTopStyle"] = topStyle
        map["homePageTopTitle"] = resources.getString(R.string.circle_title)
        map["firstRoutePath"] = firstRoutePath
        if (accountEntity != null) {
            map["phone"] = accountEntity.mobile
            map["member_id"] = accountEntity.memberid
        }
        // With no stored token, "init" waits for the fetch. If the request fails or returns an
        // empty body, getToken never calls back and "init" is not sent on this start. For example,
        // on a first launch the saved token is "", so a fetch runs, the callback sets mToken and
        // initInfo then sends the map.
        if (TextUtils.isEmpty(mToken)) {
            // 获取平台的token
            LegalAidUtils.getToken(this, object : LegalAidUtils.TokenInterface {
                override fun refreshToken(token: String?) {
                    mToken = token
                    initInfo(map)
                }
            })
        } else {
            initInfo(map)
        }
    }
}
