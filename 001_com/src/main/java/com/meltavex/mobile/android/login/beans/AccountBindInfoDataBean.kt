package com.meltavex.mobile.android.login.beans

import androidx.annotation.Keep

/**
 * 账号绑定情况: 绑定的手机号(未绑定时为空), 是否设置了密码, 是否绑定了微信、QQ、微博
 */
@Keep
data class AccountBindInfoDataBean(
    val bindMobile: String,
    val setPwd: Boolean,
    val bindWeixin: Boolean,
    val bindQq: Boolean,
    val bindWeibo: Boolean
)
