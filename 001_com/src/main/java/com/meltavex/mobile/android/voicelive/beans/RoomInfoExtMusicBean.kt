package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

@Keep
data class RoomInfoExtMusicBean(
    val name: String? = null
)
