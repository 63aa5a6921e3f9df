package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

@Keep
data class HeadUrlBean(
    val headUrl: String? = null
)
