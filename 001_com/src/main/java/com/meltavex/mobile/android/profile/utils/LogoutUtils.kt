package com.meltavex.mobile.android.profile.utils

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.obvadex.renren.android.lib.base.config.Constants
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.meltavex.mobile.android.login.activitys.LoginOneClickActivity
import com.meltavex.mobile.android.settingManager.SettingManager
import com.meltavex.mobile.android.utils.IMLoginInIt
import com.meltavex.mobile.android.utils.Variables

/**
 * 退出登录
 */
object LogoutUtils {

    /**
     * 本地退出: 退出IM, 清掉当前用户的信息与会话。本机保存过的账号(账号切换列表)不删。
     */
    fun logout(context: Context?) {
        IMLoginInIt.getInstance().logout2(null)
        UserManager.clearUserInfo()
        Variables.clearUserInfo()
        Constants.m_secretKey = ""
        SettingManager.getInstance().setLoginState(false)
    }

    /**
     * 退出后打开一键登录页, 并关掉当前页
     */
    fun handleLogout(activity: Activity) {
        logout(activity)
        LoginOneClickActivity.start(activity, Bundle())
        activity.finish()
    }
}
