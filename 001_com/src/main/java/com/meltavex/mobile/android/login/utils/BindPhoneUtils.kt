package com.meltavex.mobile.android.login.utils

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.os.Bundle
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.login.activitys.BindMobileActivity
import com.meltavex.mobile.android.settingManager.SettingManager
import com.meltavex.mobile.utils.json.JsonObject

/**
 * 绑定手机号
 */
object BindPhoneUtils {

    /**
     * 打开绑定手机号页面
     */
    @JvmStatic
    fun startBindPhone(context: Context?) {
        BindMobileActivity.start(context, Bundle())
    }

    /**
     * 需要绑定手机而还没绑定时弹出绑定提示
     * @return true 需要先去绑定手机
     */
    @JvmStatic
    fun needBindPhone(context: Context?): Boolean {
        val settings = SettingManager.getInstance()
        if (settings.isBindPhoneRequired && !settings.isPhoneBound) {
            showBindPhoneDialog(context)
            return true
        }
        return false
    }

    /**
     * 同 needBindPhone: 需要先绑定手机时弹出提示并返回 true
     */
    @JvmStatic
    fun checkBindPhoneRequired(context: Context?): Boolean {
        return needBindPhone(context)
    }

    /**
     * 同 needBindPhone: 需要先绑定手机时弹出提示并返回 true
     */
    @JvmStatic
    fun checkBindPhone(context: Context?): Boolean {
        return needBindPhone(context)
    }

    /**
     * 打开绑定手机号页面, 同 startBindPhone
     */
    @JvmStatic
    fun showBindPhone(context: Context?) {
        startBindPhone(context)
    }

    /**
     * 需要绑定手机而还没绑定时, 发言等入口不可用
     */
    @JvmStatic
    fun updateBindEnabled(view: View?) {
        val settings = SettingManager.getInstance()
        view?.isEnabled = !(settings.isBindPhoneRequired && !settings.isPhoneBound)
    }

    @JvmStatic
    fun showBindPhoneDialog(context: Context?) {
        if (context == null) {
            return
        }
        AlertDialog.Builder(context)
                .setMessage(R.string.home_bind_phone_first)
                .setPositiveButton(R.string.dialog_bind_phone) { _, _ -> startBindPhone(context) }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
    }

    /**
     * 服务器返回的绑定状态: isBindMobile 0 未绑定, 非0 已绑定; needBindMobile 非0 时要先绑定手机
     */
    @JvmStatic
    fun applyBindMobileResult(json: JsonObject?) {
        if (json == null) {
            return
        }
        val settings = SettingManager.getInstance()
        if (json.containsKey("isBindMobile")) {
            settings.setPhoneBound(json.getNum("isBindMobile") != 0L)
        }
        if (json.containsKey("needBindMobile")) {
            settings.setBindPhoneRequired(json.getNum("needBindMobile") != 0L)
        }
    }
}
