/*
 * Shared helpers for the legal aid screen. They derive the domain, scheme and token endpoint from
 * baseUrl, fetch and persist the platform token, and launch LegalAidActivity at a route. They also
 * send token or refresh messages through a FlutterPluginJumpToAct. getToken stores the token under
 * LEGAL_TOKEN, which LegalAidActivity reads back in onCreate, and then passes it to the caller's
 * callback.
 */
package com.drabetro.cloud.aid

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.drabetro.cloud.aid.entities.TokenEntity
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.cmstopcloud.librarys.utils.FastJsonTools
import com.cmstopcloud.librarys.utils.ToastUtils
import com.cmstopcloud.librarys.utils.XmlUtils
import io.flutter.embedding.android.FlutterActivity
import java.net.URL

/**
 * Every URL here is built from one base address, baseUrl, so domain, scheme and token endpoint
 * stay consistent.
 */
object LegalAidUtils{

    const val LEGAL_TOKEN = "legal_token"
    /**
     * These route prefixes end in "?id=", so callers append the id; for example,
     * LEGAL_DETAIL_ROUTER + "42" gives "circle-detail?id=42".
     */
    const val CIRCLE_DETAIL_ROUTER = "circle-dynamic-detail?id="
    const val LEGAL_QUESTION_DETAIL_ROUTER = "question-detailPage?id="
    const val LEGAL_DETAIL_ROUTER = "circle-detail?id="

    // 法律援助顶部样式
    const val HOME_TOP_STYLE_DEFAULT = "0" // 无顶部
    const val HOME_TOP_STYLE_ONE = "1" // 顶部不含差栏目中心
    const val HOME_TOP_STYLE_TWO = "2" // 顶部含差栏目中心

    // 平台地址
    var baseUrl = "https://api.legal-aid.example/v2/"

    interface TokenInterface{
        fun refreshToken(token: String?)
    }

    /**
     * Returns the host only, without port or path: for the default baseUrl this is
     * "api.legal-aid.example", and isHttps returns true.
     */
    fun getDomain() = URL(baseUrl).host

    fun isHttps() = "https" == URL(baseUrl).protocol

    fun getToken(context: Context, tokenInterface: TokenInterface?) {
        val uid: String? = AccountUtils.getMemberId(context)
        val url = URL(baseUrl)
        val host = url.authority
        val protocol = url.protocol
        // Keeps only scheme and host (with a port, when baseUrl names one), so the base path is
        // dropped from the token endpoint.
        val tokenRequestUrl = "$protocol://${host}/circle/v1/api/token"
        CTMediaCloudRequest.getInstance()
            .getFlutterToken(tokenRequestUrl, uid, String::class.java,
                object : CmsSubscriber<String>(context) {
                    override fun onSuccess(result: String?) {
                        // An empty body ends here without saving or calling back, so callers
                        // waiting on the token receive nothing.
                        if (TextUtils.isEmpty(result)) {
                            return
                        }
                        val tokenEntity = FastJsonTools
                            .createJsonBean(result, TokenEntity::class.java)
                        // The token is saved before the callback runs, so a later LegalAidActivity
                        // start can skip the fetch.
                        XmlUtils.getInstance(context).saveKey(LEGAL_TOKEN, tokenEntity?.data?.token)
                        tokenInterface?.refreshToken(tokenEntity?.data?.token)
                    }

                    // Failures only show a toast; the callback is never invoked.
                    override fun onFailure(errorMessageString: String?) {
                        ToastUtils.show(context, errorMessageString)
                    }
                })
    }

    fun openLegalAid(context: Context, topStyle: String) {
        openPage(context, "/", topStyle)
    }

    fun openPage(context: Context, router: String, topStyle: String) {
        val intent: Intent =
            FlutterActivity.withNewEngine().initialRoute(router)
                .build(context)
        // The intent keeps the new-engine and initial-route extras but now targets
        // LegalAidActivity, which reads topStyle and firstRoutePath in onCreate.
        intent.setClass(context, LegalAidActivity::class.java)
        intent.putExtra("topStyle", topStyle)
        intent.putExtra("firstRoutePath", router)
        context.startActivity(intent)
    }

    fun refreshToken(
        flutterPluginJumpToAct: FlutterPluginJumpToAct?,
        memberId: String?,
        phone: String?,
        token: String?
    ) {
        val map = HashMap<String,String?>()
        map["phone"] = phone
        map["member_id"] = memberId
        map["token"] = token
        // A null channel makes this call a no-op.
        flutterPluginJumpToAct?.invoke("circleFlutterModuleToken", map)
    }

    fun refreshHomeUI(flutterPluginJumpToAct: FlutterPluginJumpToAct?) {
        val map = HashMap<String,String>()
        // Sends an empty argument map, so the method name alone asks the Flutter side to refresh.
        flutterPluginJumpToAct?.invoke("circleFlutterModuleRefresh", map)
    }
}
