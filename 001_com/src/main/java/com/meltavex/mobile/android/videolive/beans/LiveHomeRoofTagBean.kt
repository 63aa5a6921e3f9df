package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 直播首页顶部分类标签接口的返回
 */
@Keep
data class LiveHomeRoofTagBean(val data: LiveHomeRoofTagDataBean) : BaseResponseBean()
