package com.meltavex.mobile.android.login.beans

import androidx.annotation.Keep

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 登录接口(密码、验证码、一键、第三方)的返回; error_code 为登录失败时的业务码
 */
@Keep
data class LoginSuccessBean(val data: LoginSuccessDataBean, val error_code: Int?) : BaseResponseBean() {

    /** 登录账号的 uid */
    val uid: Long
        get() = data.uid

    /** 保存用的账号名, 即 data.account */
    var account: String?
        get() = data.account
        set(value) {
            data.account = value
        }
}
