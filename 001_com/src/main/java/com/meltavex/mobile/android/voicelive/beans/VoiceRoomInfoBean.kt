package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * A voice live room: its id, name, type and owner, the stream to play, and what sharing it sends.
 */
@Keep
data class VoiceRoomInfoBean(
    val roomId: Long = 0L,
    val roomName: String = "",
    val liveType: Int = 0,
    val owner: Long = 0L,
    val parentRoomId: Long = 0L,
    val coverImg: String = "",
    val shareUrl: String = "",
    val pullStreamUrl: String? = null,
    /** 我在本房间里的角色: 1 房主, 2 主持, 0 观众 */
    val role: Int = 0
)
