package com.meltavex.mobile.android.videolive.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.videolive.rtc.TRTCLiveRoomImpl

/**
 * Presenter base of the video live screens: holds the room engine the screen drives.
 */
open class BaseVideoLivePresenter<V : IBaseView>(context: Context?, baseView: V?) : BasePresenter<V>(context, baseView) {
    var trtcRoom: TRTCLiveRoomImpl? = TRTCLiveRoomImpl

    /**
     * Whether the screen keeps the back key to itself; screens that must not be left mid-action
     * override this.
     */
    open fun isBackBlocked(): Boolean = false

    /**
     * Stops the local stream and lets go of the room engine's listener; the view is unbound.
     */
    override fun release() {
        trtcRoom?.stopStream()
        trtcRoom?.setDelegate(null)
        unBindPresenter()
    }
}
