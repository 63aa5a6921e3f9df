package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * 歌单里的一首歌, an item of ListenMusicRoomMusicListDataBean.musicList.
 */
@Keep
data class ListenMusicRoomMusicListDataInfoBean(
    val name: String? = null
)
