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
    @get:JvmName("userRelationValue")
    val userRelation: Int? = null,
    var starCount: Long = 0L,
    var lineId: Long? = null,
    var linePlayerId: Long? = null,
    @get:JvmName("headUrlValue")
    val headUrl: String? = null,
    @get:JvmName("nameValue")
    val name: String? = null,
    val vj: Int? = null,
    val liveType: Int? = null,
    val liveState: Int? = null,
    val playDuration: Long? = null,
    val liveNotice: VideoLiveNoticeBean? = null,
    var totalDuration: Long? = null,
    var totalDurationStr: String? = null
) {
    /** 我与主播的关系(0 无, 1 我关注他, 2 他关注我, 3 互相关注) */
    fun getUserRelation(): Int? = userRelation

    /** 主播头像 */
    fun getHeadUrl(): String? = headUrl

    /** 主播昵称 */
    fun getName(): String? = name
}
