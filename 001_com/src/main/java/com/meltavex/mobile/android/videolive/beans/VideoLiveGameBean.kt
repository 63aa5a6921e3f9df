package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep

/**
 * 直播间底部的游戏卡片: 图片与打开的游戏页
 */
@Keep
data class VideoLiveGameBean(
    val gamePicUrl: String? = null,
    val gameUrl: String = ""
)
