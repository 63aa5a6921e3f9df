package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * 房间管理员列表里的一个管理员
 */
@Keep
data class VoiceLiveRoomManagerListRoomManagerDataBean(
    val userId: Long = 0L,
    val nickName: String? = null,
    val headUrl: String? = null
)
