package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

@Keep
data class ListenMusicRoomMusicListDataBean(
    val musicList: List<ListenMusicRoomMusicListDataInfoBean?>
)
