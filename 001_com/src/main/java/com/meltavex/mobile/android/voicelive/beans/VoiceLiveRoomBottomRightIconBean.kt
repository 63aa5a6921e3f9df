package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * 直播间底部右侧的一个图标入口; iconType 2 为首充礼包, popUrl 为图标上浮出的图
 */
@Keep
data class VoiceLiveRoomBottomRightIconBean(
    val iconType: Int = 0,
    val iconUrl: String? = null,
    var popUrl: String? = null,
    val jumpUrl: String? = null
)
