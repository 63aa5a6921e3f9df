package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * A manager who can be made host.
 */
@Keep
data class VoiceLiveRoomHostListManagerBean(
    val userId: Long,
    val nickName: String? = null,
    val headUrl: String? = null
)
