package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * One seat of a voice live room (房间扩展信息的 seatList, 按麦位顺序): userId 为坐在上面的用户, 空位为空
 */
@Keep
data class VoiceRoomSeatInfo(
    val userId: String? = null
)
