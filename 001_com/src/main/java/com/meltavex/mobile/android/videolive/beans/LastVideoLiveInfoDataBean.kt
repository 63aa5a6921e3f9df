package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep

/**
 * 上一次视频直播: 标题和封面, 开播前页面用来预填
 */
@Keep
data class LastVideoLiveInfoDataBean(
    val roomId: Long,
    val title: String?,
    val coverImgUrl: String?
)
