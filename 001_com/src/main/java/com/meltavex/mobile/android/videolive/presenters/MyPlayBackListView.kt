package com.meltavex.mobile.android.videolive.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.videolive.beans.HotRoomListBean

/**
 * view
 */
interface MyPlayBackListView : IBaseView {

    /**
     * 显示回播列表
     */
    fun showPlayBackList(successOb: HotRoomListBean?)

    /**
     * 删除回播完成回调
     */
    fun onPlayBackDeleted(position: Int)
}
