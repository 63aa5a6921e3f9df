/*
 * Callbacks the PK-status presenter drives for line info, line handling, a finished PK and a busy
 * anchor.
 */
package com.meltavex.mobile.android.videolive.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.videolive.beans.CurrentLiveLineInfoDataBean

interface VideoLiveRoomPkIngStatusView : IBaseView {

    fun showCurrentLine(currentLiveLineInfoDataBean: CurrentLiveLineInfoDataBean?)

    fun onLineHandled(handleLineLiveType: Int)

    /** PK 已结束: 关掉邀请/状态弹框 */
    fun onPkFinished() {
        closeDialog()
    }

    fun closeDialog()

    fun onAnchorBusy(position: Int)
}
