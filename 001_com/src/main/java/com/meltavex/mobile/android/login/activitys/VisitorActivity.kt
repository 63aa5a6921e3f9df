/*
 * Serves as a placeholder screen for visitor mode with no presenter logic. It only offsets its
 * action bar by the status bar height and closes itself when setVisitorMode(false) is called. The
 * companion gives three ways to open it. start copies a given intent's extras and adds
 * FLAG_ACTIVITY_NEW_TASK when asked or when the context is not an Activity. show forwards to
 * start, and startVisitorActivity opens it with no extras or flags.
 */
package com.meltavex.mobile.android.login.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.meltavex.base.utils.StatusBarUtil
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ActivityVisitorBinding

/// 游客模式下的占位界面
class VisitorActivity : BaseViewBindingActivity<ActivityVisitorBinding, NullPresenter>() {
    override fun getContentLayout(): Int {
        return R.layout.activity_visitor
    }

    override fun initData(extras: Bundle?) {
        //设置ActionBar的上边距（状态栏高度）
        setActionBarMarginTop(StatusBarUtil.getStatusBarHeight(this))
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityVisitorBinding {
        return ActivityVisitorBinding.inflate(layoutInflater)
    }

    /**
     * 登录成功后退出游客模式：关闭这个占位界面
     */
    fun setVisitorMode(visitorMode: Boolean) {
        // Passing true does nothing, so the screen stays open while visitor mode continues.
        if (!visitorMode) {
            finish()
        }
    }

    companion object {
        /**
         * Opens the visitor page with the extras of intent (for example "showDesktopAfterLogin"
         * and "from"); newTask, or a context that is no Activity, starts it in a new task.
         */
        @JvmStatic
        fun start(context: Context, intent: Intent? = null, newTask: Boolean = false) {
            val launch = Intent(context, VisitorActivity::class.java)
            intent?.extras?.let { launch.putExtras(it) }
            // A context that is not an Activity, such as the application context, needs
            // FLAG_ACTIVITY_NEW_TASK, or Android's startActivity throws.
            if (newTask || context !is android.app.Activity) {
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(launch)
        }

        @JvmStatic
        fun show(context: Context, intent: Intent?, newTask: Boolean) {
            start(context, intent, newTask)
        }

        /**
         * Adds no flags, so the context should be an Activity; start() handles other contexts.
         */
        fun startVisitorActivity(context: Context) {
            val intent = Intent(context, VisitorActivity::class.java)
            context.startActivity(intent)
        }
    }

}
