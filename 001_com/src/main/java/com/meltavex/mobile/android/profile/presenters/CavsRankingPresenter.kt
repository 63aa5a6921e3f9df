/*
 * Loads the weekly ranking for a given uid through VideoLiveHomeNetUtils and reports back to
 * CavsRankingView on every path. An error-free response passes its data list to showWeekRank. An
 * error response and a failed request both pass null, so the view handles success and failure
 * through one callback.
 */
package com.meltavex.mobile.android.profile.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.videolive.beans.VideoLiveWeekRankListBean
import com.meltavex.mobile.android.videolive.utils.VideoLiveHomeNetUtils
import com.meltavex.net.listeners.CommonResponseListener

class CavsRankingPresenter(context: Context?, baseView: CavsRankingView?) :
    BasePresenter<CavsRankingView?>(context, baseView) {

    fun getWeekRank(uid: Long) {
        VideoLiveHomeNetUtils.getWeekRank(uid, object : CommonResponseListener<VideoLiveWeekRankListBean>() {
            override fun onSuccess(successOb: VideoLiveWeekRankListBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.showWeekRank(successOb?.data!!)
                } else {
                    baseView?.showWeekRank(null)
                }
            }

            override fun onFailure(failureObj: Any?) {
                baseView?.showWeekRank(null)
            }
        })
    }
}
