/*
 * Declares the callbacks a live home screen implements; the three show methods take the response
 * beans as nullable, so an implementation has to handle a null hot-room, notice or live list.
 */
package com.meltavex.mobile.android.videolive.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.videolive.beans.HotRoomListBean
import com.meltavex.mobile.android.videolive.beans.LiveHomeNoticeBean
import com.meltavex.mobile.android.videolive.beans.LiveHomevoListBean

interface ILiveHomeView : IBaseView {
    fun initList()
    fun showHotRooms(successOb: HotRoomListBean?)
    fun showNotice(successOb: LiveHomeNoticeBean?)
    fun showLiveList(successOb: LiveHomevoListBean?)
}
