package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * How the sender's identity badge is shown (showIdentifyType 1 or 2).
 */
@Keep
data class UserIdentifyBean(
    val showIdentifyType: Int? = null
)
