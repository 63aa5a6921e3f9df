package com.meltavex.mobile.android.login.beans

import androidx.annotation.Keep

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 登录接口(密码、验证码、一键、第三方)的返回; error_code 为登录失败时的业务码
 */
@Keep
data class LoginSuccessBean(val data: LoginSuccessDataBean, val error_code: Int?) : BaseResponseBean()
