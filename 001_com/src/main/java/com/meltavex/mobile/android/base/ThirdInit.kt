/*
 * Starts the push, Bugly crash-reporting, sharing, Umeng analytics and RichAuth SDKs at
 * application startup, only when SettingManager reports third-party init as enabled. With the flag
 * off, the method returns without initialising any of them.
 */
package com.meltavex.mobile.android.base

import android.content.Context
import com.obvadex.push.config.ObvaDexPush
import com.meltavex.mobile.android.settingManager.SettingManager
import com.meltavex.mobile.android.talk.PushReceiver
import com.meltavex.share.ShareManager
import com.rich.oauth.callback.InitCallback
import com.rich.oauth.core.RichAuth
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.commonsdk.UMConfigure

object ThirdInit {

    fun initThird(application: RenrenApplication) {
        // Gates all SDK setup below; when false, nothing in this method runs.
        val display = SettingManager.getInstance().isThirdPartyInitEnabled()
        if (display) {
            // Debug output is switched off before init, so the setting applies from the first push
            // call.
            ObvaDexPush.getInstance().setDebug(false)
            ObvaDexPush.getInstance().init(application, "YOUR_PUSH_APP_ID", PushReceiver())
            val context: Context? = application.applicationContext

            // The false argument is Bugly's debug flag, so crash reports run in non-debug mode.
            CrashReport.initCrashReport(
                context,
                "YOUR_BUGLY_APP_ID",
                false
            )
            ShareManager.initWeChat(
                "YOUR_WECHAT_APP_ID",
                "YOUR_WECHAT_APP_SECRET"
            )
            ShareManager.initQQ("YOUR_QQ_APP_ID")
            val applicationContext: Context = application.applicationContext
            ShareManager.initWeibo(
                applicationContext,
                "YOUR_WEIBO_APP_KEY",
                "http://www.sina.com",
                "" +
                        "email,direct_messages_read,direct_messages_write,\"\n" +
                        "            + \"friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
                        "\"\n" +
                        "            + \"follow_app_official_microblog," +
                        "\" + \"invitation_write"
            )
            // Umeng statistics are tagged with the build channel from AppConfig and the phone
            // device type.
            UMConfigure.init(
                application, "YOUR_UMENG_APP_KEY", AppConfig.getChannel().toString(),
                UMConfigure.DEVICE_TYPE_PHONE, ""
            )

            // Both callbacks are empty, so neither success nor failure of this init is acted on
            // anywhere.
            RichAuth.getInstance()
                .init(application, "YOUR_RICHAUTH_APP_ID", object : InitCallback {
                    override fun onInitSuccess() {
                        //init success
                    }

                    override fun onInitFailure(description: String?) {
                        //init failed, you can see the description for failure reasons
                    }
                }, 10000)
        }

    }

}
