package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 上一次视频直播信息接口的返回
 */
@Keep
data class LastVideoLiveInfoBean(val data: LastVideoLiveInfoDataBean) : BaseResponseBean()
