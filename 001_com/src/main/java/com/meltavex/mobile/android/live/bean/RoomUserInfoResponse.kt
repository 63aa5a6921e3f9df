package com.meltavex.mobile.android.live.bean

import androidx.annotation.Keep

/**
 * 直播间观众: 头像地址与头像框
 */
@Keep
data class RoomUserInfoResponse(
        val userId: Long,
        val userName: String?,
        val userUrls: RoomUserUrls,
        val headFrameUrl: String?
)
