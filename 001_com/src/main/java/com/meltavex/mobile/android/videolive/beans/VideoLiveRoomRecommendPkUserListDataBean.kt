package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep

/**
 * 一个可邀请PK的主播: the player and room that LiveNetUtils.inviteRecommendPkUser targets, and the
 * head image and name its row shows.
 */
@Keep
data class VideoLiveRoomRecommendPkUserListDataBean(
    val playerId: Long,
    val roomId: Long,
    val headUrl: String?,
    val nickName: String?
)
