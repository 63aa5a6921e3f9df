package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * The room owner shown at the top of a listening room: name, head image, head frame and gender
 * (1 male, otherwise female).
 */
@Keep
data class OwnerInfoBean(
    val nickName: String? = null,
    val headUrl: String? = null,
    val iframeUrl: String? = null,
    val gender: Int = 0
)
