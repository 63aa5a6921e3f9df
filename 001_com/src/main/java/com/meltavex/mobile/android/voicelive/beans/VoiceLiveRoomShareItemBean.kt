package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * 分享弹框里的一个分享目标: 图标、名称和类型(QQ 0, Qzone 1, 微信 2, 朋友圈 3, 微博 4)
 */
@Keep
data class VoiceLiveRoomShareItemBean(
    val icon: Int,
    val name: String,
    val shareItemType: Int
)
