package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep

import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomRankListUserInfoBean

/**
 * 周榜的一名: 用户 id、本周贡献值和用户信息(头像、昵称)。userId 为 -1 的是占位项
 */
@Keep
data class VideoLiveWeekRankListDataBean(
    val userId: Long,
    val value: Long,
    val gatherInfo: VoiceLiveRoomRankListUserInfoBean?
)
