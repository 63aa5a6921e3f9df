package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep

/**
 * 一个正在直播的关注主播: 直播间、封面、主播昵称与等级、标题和观看人数
 */
@Keep
data class LiveHomeCareListDataInfoBean(
    val roomId: Long,
    val playerId: Long,
    val coverImgUrl: String?,
    val userName: String?,
    val level: Int,
    val title: String?,
    val viewCount: Long
)
