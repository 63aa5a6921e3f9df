/*
 * Single callback that receives a room's music list, whose entries may be null.
 */
package com.meltavex.mobile.android.voicelive.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.voicelive.beans.ListenMusicRoomMusicListDataInfoBean

interface ListenMusicRoomMusicListView : IBaseView {
    fun showMusicList(musicList: List<ListenMusicRoomMusicListDataInfoBean?>)
}
