/*
 * Sends a named analytics event through Umeng's MobclickAgent, building the parameter map from
 * positional arguments.
 */
package com.obvadex.renren.android.lib.base.utils

import com.obvadex.renren.android.lib.base.config.ObvaDexBaseModuleHelper
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.umeng.analytics.MobclickAgent

object UMUtils {
    fun onEvent(eventName: String, vararg params: Any?) {
        val map: MutableMap<String, Any?> = HashMap()

        // Non-null params are keyed by position ("0", "1", ...) and nulls are skipped, so keys may
        // have gaps. With no params, the map carries only the current user's uid.
        if (params.isNotEmpty()) {
            for (i in params.indices) {
                val o = params[i]
                if (o != null) {
                    map[i.toString()] = o
                }
            }
        } else {
            map["userID"] = UserManager.getUserInfo().uid
        }

        // Reporting errors are printed and swallowed, so an analytics failure never reaches the
        // caller.
        try {
            MobclickAgent.onEventObject(ObvaDexBaseModuleHelper.instance().context.applicationContext, eventName, map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
