package com.drabetro.cloud.aid

import android.app.Activity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

/**
 * The method channel between the native pages and the Flutter page; type is 1 on
 * LegalAidActivity and 0 on the menu tab.
 */
class FlutterPluginJumpToAct(val activity: Activity, val type: Int) {

    private var channel: MethodChannel? = null

    companion object {
        const val CHANNEL = "com.drabetro.cloud/flutter_plugin_jump_to_act"
    }

    // Calls made before an engine is registered go nowhere.
    fun registerWith(flutterEngine: FlutterEngine?) {
        if (flutterEngine != null) {
            // A later call with another engine replaces the channel; a null engine keeps the old
            // one.
            channel = MethodChannel(flutterEngine.dartExecutor, CHANNEL)
        }
    }

    fun <T> invoke(method: String, arguments: T) {
        // No result callback is given, and with no channel the call is dropped.
        channel?.invokeMethod(method, arguments)
    }

    // 选择的位置
    fun sendLocation(address: String) {
        // The address is sent as it is, including an empty string.
        invoke("circleFlutterModuleLocation", address)
    }
}
