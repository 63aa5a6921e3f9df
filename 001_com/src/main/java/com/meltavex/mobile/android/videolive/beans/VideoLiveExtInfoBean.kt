package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

@Keep
data class VideoLiveExtInfoBean(val data: VideoLiveExtInfoDataBean?) : BaseResponseBean()
