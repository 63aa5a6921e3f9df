package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * 房间用户列表里的一个用户: id、昵称、头像、等级、贡献值
 */
@Keep
data class VoiceRoomUserListRoomUserBean(
    val userId: Long,
    val nickName: String?,
    val headUrl: String?,
    val level: Int,
    val contribution: Long
)
