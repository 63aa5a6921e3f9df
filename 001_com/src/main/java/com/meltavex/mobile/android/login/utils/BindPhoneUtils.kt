package com.meltavex.mobile.android.login.utils

import android.content.Context
import android.os.Bundle
import com.meltavex.mobile.android.login.activitys.BindMobileActivity

/**
 * 绑定手机号
 */
object BindPhoneUtils {

    /**
     * 打开绑定手机号页面
     */
    fun startBindPhone(context: Context?) {
        BindMobileActivity.start(context, Bundle())
    }
}
