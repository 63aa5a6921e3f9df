package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * 游戏房(你画我猜)的一个麦位, 由房间扩展信息里的麦位转成: userId 为空表示空位
 */
@Keep
data class GameBoardVoiceRoomSeatInfo(
    val isMute: Boolean = false,
    val status: Int = 0,
    val userId: String? = null,
    val userAvatar: String? = null,
    val userFrameUrl: String? = null,
    val userGender: Int = 0,
    val userName: String? = null,
    val muteUserId: String? = null,
    val seatPosition: Int = 0
)
