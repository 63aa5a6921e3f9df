package com.meltavex.mobile.android.videolive.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.videolive.beans.LiveMyNoticeBean

/**
 * View
 */
interface MyNoticeListView : IBaseView {

    /**
     * 显示我的开播预告
     */
    fun showMyNotices(successOb: LiveMyNoticeBean?)

    /**
     * 删除成功
     */
    fun onNoticeDeleted(position: Int)

    /**
     * 已读所有成功
     */
    fun onAllNoticesRead()
}
