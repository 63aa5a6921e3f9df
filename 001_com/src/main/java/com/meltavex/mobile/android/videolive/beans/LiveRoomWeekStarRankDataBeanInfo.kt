package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep

/**
 * 一个周星礼物: 礼物图标和名称, 送得最多的用户及数量
 */
@Keep
data class LiveRoomWeekStarRankDataBeanInfo(
    val giftId: Long,
    val giftName: String?,
    val giftIcon: String?,
    val userId: Long,
    val userNickname: String?,
    val userHeadUrl: String?,
    val count: Long
)
