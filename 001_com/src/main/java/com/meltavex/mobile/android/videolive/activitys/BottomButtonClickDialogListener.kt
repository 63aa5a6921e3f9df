/*
 * Bridges a BaseDialogFragment button click to the video live screen: every click, whatever its
 * data or clickType, is passed unchanged to VideoLiveActivity.handleClickData together with the
 * stored activity.
 */
package com.meltavex.mobile.android.videolive.activitys

import com.obvadex.renren.android.lib.base.views.BaseDialogFragment

class BottomButtonClickDialogListener(activity: VideoLiveActivity) :
    BaseDialogFragment.OnButtonClickListener {
    private val activity: VideoLiveActivity


    init {
        this.activity = activity
    }

    override fun onButtonClick(data: Any?, clickType: Int) {
        VideoLiveActivity.handleClickData(activity, data, clickType)
    }
}
