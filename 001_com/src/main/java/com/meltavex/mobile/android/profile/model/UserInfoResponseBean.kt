package com.meltavex.mobile.android.profile.model

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 用户资料接口(及各项修改接口)的返回
 */
@Keep
data class UserInfoResponseBean(val data: UserInfoDataBean) : BaseResponseBean()
