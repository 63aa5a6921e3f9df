/*
 * Turns a BaseViewBindingDialog button click into a confirm on the activity's presenter; the
 * click's data and clickType are not read.
 */
package com.meltavex.mobile.android.videolive.activitys

import com.obvadex.renren.android.lib.base.views.BaseViewBindingDialog

class BottomButtonClickPresenterListener(activity: VideoLiveActivity) :
    BaseViewBindingDialog.OnButtonClickListener{
    private val activity: VideoLiveActivity


    init {
        this.activity = activity
    }

    override fun onButtonClick(data: Any?, clickType: Int) {
        val presenter= activity.getPresenter();
        // With no presenter available, the click does nothing.
        if(presenter!=null){
            presenter.handleConfirm();
        }

    }
}
