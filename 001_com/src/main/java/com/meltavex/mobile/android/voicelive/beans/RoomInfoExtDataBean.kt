package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * A room's extra state; music is the song a listening room plays, null when none.
 */
@Keep
data class RoomInfoExtDataBean(
    val music: RoomInfoExtMusicBean? = null
)
