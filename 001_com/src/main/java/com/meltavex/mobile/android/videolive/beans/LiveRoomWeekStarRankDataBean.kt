package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep

/**
 * 主播的周星礼物: 主播昵称、玩法说明地址和各礼物的榜首
 */
@Keep
data class LiveRoomWeekStarRankDataBean(
    val playerId: Long,
    val playerNickname: String?,
    val readmeUrl: String,
    val gifts: List<LiveRoomWeekStarRankDataBeanInfo>?
)
