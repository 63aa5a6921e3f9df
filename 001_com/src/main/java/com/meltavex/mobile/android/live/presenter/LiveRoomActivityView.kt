/*
 * Declares the two screens a live room activity can switch between: the live room and its replay.
 */
package com.meltavex.mobile.android.live.presenter

import com.obvadex.renren.android.lib.base.presenters.IBaseView

interface LiveRoomActivityView : IBaseView {

    /**
     * 展示直播间
     */
    fun showLiveRoomFragment()

    /**
     * 展示直播回放
     */
    fun showLiveRoomReplayFragment()
}
