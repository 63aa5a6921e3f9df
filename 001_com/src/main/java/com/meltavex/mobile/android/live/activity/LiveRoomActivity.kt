/*
 * Hosts the live room screen: initData adds a LiveRoomFragment into fl_live_room, then switches
 * the root layout to status 1 through showRootLayoutStatus. The activity builds its presenter by
 * passing itself for both constructor arguments, inflates ActivityLiveRoomBinding as its view, and
 * gives the base activity a loading layout and a multi-layer flag.
 */
package com.meltavex.mobile.android.live.activity

import android.os.Bundle
import android.view.LayoutInflater

import androidx.annotation.Keep

import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ActivityLiveRoomBinding
import com.meltavex.mobile.android.live.fragment.LiveRoomFragment
import com.meltavex.mobile.android.live.presenter.LiveRoomActivityPresenter
import com.meltavex.mobile.android.live.presenter.LiveRoomActivityView

/**
 * 闪耀直播间Activity
 *
 */
@Keep
class LiveRoomActivity : BaseViewBindingActivity<ActivityLiveRoomBinding, LiveRoomActivityPresenter>(),
    LiveRoomActivityView {

    override fun initData(extras: Bundle?) {
        showLiveRoomFragment()
        // The code 1 goes straight to the base class's showLayoutStatus, which defines what it
        // means.
        showRootLayoutStatus(1)
    }

    override fun showLiveRoomFragment() {
        // The fragment gets an empty Bundle, so it starts with no arguments, and the tag
        // "LiveRoom" names it in the container.
        addFragment(
            R.id.fl_live_room, LiveRoomFragment.newInstance(
                Bundle()
            ), "LiveRoom"
        )
    }

    override fun showLiveRoomReplayFragment() {
    }

    override fun showRootLayoutStatus(statusCode: Int) {
        showLayoutStatus(statusCode)
    }

    override fun createPresenter(): LiveRoomActivityPresenter {
        return LiveRoomActivityPresenter(this, this)
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityLiveRoomBinding {
        return ActivityLiveRoomBinding.inflate(layoutInflater)
    }

    override fun getLoadingLayout(): Int {
        return R.layout.live_room_loading
    }

    override fun isUseMultiLayerLayout(): Boolean {
        return true
    }
}
