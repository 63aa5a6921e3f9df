/*
 * Connects a VideoLiveMoreDialogView to BasePresenter without adding any requests or state.
 */
package com.meltavex.mobile.android.videolive.presenters

import android.content.Context

import com.obvadex.renren.android.lib.base.presenters.BasePresenter

class VideoLiveMoreDialogPresenter(context: Context?, baseView: VideoLiveMoreDialogView?) : BasePresenter<VideoLiveMoreDialogView>(context, baseView) {
}
