package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * A room's extra state; music is the song a listening room plays, null when none;
 * drawGuessRoomInfo the game of a drawing game room; seatList the seats of a plain voice room.
 */
@Keep
data class RoomInfoExtDataBean(
    val music: RoomInfoExtMusicBean? = null,
    val drawGuessRoomInfo: DrawGuessRoomInfoBean? = null,
    val seatList: List<VoiceRoomSeatInfo?>? = null
)
