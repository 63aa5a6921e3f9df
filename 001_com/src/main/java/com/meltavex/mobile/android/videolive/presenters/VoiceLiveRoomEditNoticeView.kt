/*
 * Declares the edit-notice view callbacks: confirmation that a notice was saved, and delivery of
 * the background list for display.
 */
package com.meltavex.mobile.android.videolive.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.videolive.beans.VoiceLiveRoomNoticeBackgroundDataListBean

interface VoiceLiveRoomEditNoticeView : IBaseView {
    fun onNoticeUpdated()
    fun initData2View(noticeBackgroundList: MutableList<VoiceLiveRoomNoticeBackgroundDataListBean>)
}
