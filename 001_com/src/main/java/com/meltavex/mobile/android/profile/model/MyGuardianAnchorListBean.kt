package com.meltavex.mobile.android.profile.model

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 我守护的主播接口的返回
 */
@Keep
data class MyGuardianAnchorListBean(val data: MyGuardianAnchorListDataBean) : BaseResponseBean()
