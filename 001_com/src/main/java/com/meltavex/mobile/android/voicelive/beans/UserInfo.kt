package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * The sender of a live-room message.
 */
@Keep
data class UserInfo(
    val userId: Long = 0L,
    val nickname: String? = null,
    val headUrl: String? = null
)
