package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * 你画我猜房间的一个麦位: user 为坐在上面的用户(0 为空位), mute 为是否静音
 */
@Keep
data class DrawGuessSeatBean(
    val position: Int = 0,
    val status: Int = 0,
    val mute: Boolean = false,
    val user: Long = 0L,
    val userAvatar: String? = null,
    val userFrameUrl: String? = null,
    val userGender: Int = 0,
    val userName: String? = null,
    val muteUserId: Long = 0L
)
