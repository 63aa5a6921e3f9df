package com.meltavex.mobile.android.login.beans

import androidx.annotation.Keep

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 账号绑定信息接口的返回
 */
@Keep
data class AccountBindInfoBean(val data: AccountBindInfoDataBean) : BaseResponseBean()
