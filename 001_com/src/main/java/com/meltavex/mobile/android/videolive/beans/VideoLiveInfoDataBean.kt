package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep

/**
 * A video live room: its anchor, stream, share data, and the line (连麦) it is in. starCount,
 * lineId and linePlayerId change while the room runs.
 */
@Keep
data class VideoLiveInfoDataBean(
    val liveRoomId: Long = 0L,
    val playerId: Long = 0L,
    val title: String = "",
    val coverImgUrl: String = "",
    val shareLink: String? = null,
    val playUrl: String? = null,
    val userRelation: Int? = null,
    var starCount: Long = 0L,
    var lineId: Long? = null,
    var linePlayerId: Long? = null
)
