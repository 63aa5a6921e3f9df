/*
 * Receives a push-notification launch, logs every intent extra, then routes the user onward and
 * closes itself. If MainActivity is already initialized, it forwards skipType and skipContent
 * straight to it. Otherwise it launches SplashActivity with the extras. When
 * SystemUtil.getInstanceType() returns 2000, it first copies those two fields out of a
 * MiPushMessage and also hands the extras to MainActivityPushJumpUtils. onNewIntent reruns
 * initData with the new extras, but the routing data is still read from the activity's intent.
 */
package com.meltavex.mobile.android.talk

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.obvadex.renren.android.lib.base.utils.L
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ActivityNotifyBinding
import com.meltavex.mobile.android.desktop.activitys.MainActivity
import com.meltavex.mobile.android.login.activitys.SplashActivity
import com.meltavex.mobile.android.profile.utils.MainActivityPushJumpUtils
import com.tencent.imsdk.common.SystemUtil
import com.xiaomi.mipush.sdk.MiPushMessage

class NotifyActivity : BaseViewBindingActivity<ActivityNotifyBinding, NullPresenter>() {

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityNotifyBinding {
        return ActivityNotifyBinding.inflate(layoutInflater)
    }


    override fun initData(extras: Bundle?) {
        // Without extras nothing is routed and the activity stays open, since the finish() call
        // below is skipped.
        val intentExtras = intent.extras ?: return
        val keys = intentExtras.keySet()
        //测试推送数据
        val sb: StringBuilder = StringBuilder()
        // The builder is never cleared, so each log line repeats all earlier pairs; for keys a
        // then b, the second line holds both a and b.
        for (key in keys) {
            sb.append("key:" + key + "   value:" + intentExtras.get(key));
            L.d("推送数据", sb.toString())
        }
        if (MainActivity.initialized) {
            startMainActivity()
        } else if (SystemUtil.getInstanceType() == 2000) {
            // The message is read from the extras parameter, not from intentExtras, so a null
            // parameter skips the MiPushMessage branch.
            val message = extras?.getSerializable("key_message")
            // 处理小米消息
            if (message is MiPushMessage) {
                val mipushMessage = message as MiPushMessage
                val skipType = mipushMessage.extra["skipType"]
                val skipContent = mipushMessage.extra["skipContent"]
                // Writing into intentExtras lets both SplashActivity and the jump utility see
                // these fields; a key missing from the message's extra map is stored as null.
                intentExtras.putString("skipContent", skipContent);
                intentExtras.putString("skipType", skipType);
                L.d("推送数据小米", "${skipType}***${skipContent}")
            }
            intent2Activity(SplashActivity::class.java, intentExtras)
            //假如主界面还没有初始化的话，传递参数
            MainActivityPushJumpUtils.handlePushJump(this, intentExtras)
        } else {
            intent2Activity(SplashActivity::class.java, intentExtras)
        }
        // Reached on every path that had extras, including after startMainActivity, which has
        // already called finish().
        finish()
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val bundle = intent?.extras
        L.d("推送数据2", "*******")
        initData(bundle)
    }

    /**
     * Copies skipType and skipContent from the activity's intent to MainActivity only when
     * skipType is non-empty, so a null or empty type opens MainActivity with no jump data.
     */
    fun startMainActivity() {
        val skipType = intent.getStringExtra("skipType")
        val skipContent = intent.getStringExtra("skipContent")
        val intent = Intent(this, MainActivity::class.java)
        if (!TextUtils.isEmpty(skipType)) {
            intent.putExtra("skipType", skipType)
            intent.putExtra("skipContent", skipContent)
            L.d("推送数据", "${skipType}****${skipContent}")
        }
        startActivity(intent)
        finish()
    }

    override fun getContentLayout(): Int {
        return R.layout.activity_notify
    }
}
