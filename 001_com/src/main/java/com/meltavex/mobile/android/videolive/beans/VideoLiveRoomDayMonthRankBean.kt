package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep

import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomRankListUserInfoBean

/**
 * 日榜/月榜的一名: 用户 id、贡献值和用户信息(头像、昵称)
 */
@Keep
data class VideoLiveRoomDayMonthRankBean(
    val userId: Long,
    val value: Long,
    val gatherInfo: VoiceLiveRoomRankListUserInfoBean?
)
