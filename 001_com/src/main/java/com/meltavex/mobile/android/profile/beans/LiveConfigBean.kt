package com.meltavex.mobile.android.profile.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 直播配置接口的返回
 */
@Keep
data class LiveConfigBean(val data: LiveConfigDataBean) : BaseResponseBean()
