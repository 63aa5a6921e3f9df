/*
 * Declares the notice list callbacks: loaded notices arrive non-null, while room clicks and
 * removals are reported by list position.
 */
package com.meltavex.mobile.android.videolive.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.videolive.beans.LiveHomeNoticeBean

interface ILiveNoticeListView : IBaseView {
    fun onNoticeLoaded(liveHomeNoticeBean: LiveHomeNoticeBean)
    fun onRoomClicked(roomId: Long, position: Int)
    fun onNoticeRemoved(position: Int)
}
