/*
 * Ties a VideoLiveBeautyFilterView to BasePresenter and adds no logic of its own.
 */
package com.meltavex.mobile.android.videolive.presenters

import android.content.Context

import com.obvadex.renren.android.lib.base.presenters.BasePresenter

class VideoLiveBeautyFilterPresenter(context: Context?, baseView: VideoLiveBeautyFilterView?) : BasePresenter<VideoLiveBeautyFilterView>(context, baseView) {
}
