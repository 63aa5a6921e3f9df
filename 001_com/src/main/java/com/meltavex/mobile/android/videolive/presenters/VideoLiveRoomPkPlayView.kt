/*
 * Callbacks for the PK play presenter: the loaded line data, a handled line action of a given
 * type, and a started PK.
 */
package com.meltavex.mobile.android.videolive.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.videolive.beans.CurrentLiveLineInfoDataBean

interface VideoLiveRoomPkPlayView : IBaseView {

    fun showCurrentLine(currentLiveLineInfoDataBean: CurrentLiveLineInfoDataBean?)

    fun onLineHandled(handleLineLiveType: Int)

    fun onPkStarted()
}
