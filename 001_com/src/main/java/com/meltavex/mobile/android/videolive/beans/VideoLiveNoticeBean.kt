package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep

/**
 * 直播间公告: 文字与背景图
 */
@Keep
data class VideoLiveNoticeBean(
    val content: String? = null,
    val backgroundUrl: String? = null
)
