package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * The sender's special identity; resourceId names the approach effect to play, if any.
 */
@Keep
data class SpecialIdentifyBean(
    val resourceId: Long? = null
)
