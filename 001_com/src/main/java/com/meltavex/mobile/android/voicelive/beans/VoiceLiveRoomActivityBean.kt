package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * 直播间右侧的活动入口: 图标与点击后打开的网页
 */
@Keep
data class VoiceLiveRoomActivityBean(
    val id: Long? = null,
    val title: String? = null,
    val iconUrl: String? = null,
    val jumpUrl: String? = null
)
