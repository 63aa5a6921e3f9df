package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * The two head images (left and right) a message shows.
 */
@Keep
data class HeadUrlsBean(
    val left: HeadUrlBean? = null,
    val right: HeadUrlBean? = null
)
