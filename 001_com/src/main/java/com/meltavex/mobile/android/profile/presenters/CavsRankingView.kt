/*
 * Receives the weekly ranking list from CavsRankingPresenter; null comes from an error response or
 * a failed request.
 */
package com.meltavex.mobile.android.profile.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.videolive.beans.VideoLiveWeekRankListDataBean

interface CavsRankingView : IBaseView {
    fun showWeekRank(bean: MutableList<VideoLiveWeekRankListDataBean>?)
}
