package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 视频直播间信息接口 (LiveNetUtils.getVideoLiveInfo) 的返回
 */
@Keep
data class VideoLiveInfoBean(val data: VideoLiveInfoDataBean) : BaseResponseBean()
