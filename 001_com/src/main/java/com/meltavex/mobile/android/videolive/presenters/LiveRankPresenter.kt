package com.meltavex.mobile.android.videolive.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter

/**
 * 排行榜Presenter
 */
class LiveRankPresenter(context: Context?, baseView: LiveRankView?) : BasePresenter<LiveRankView>(context, baseView)
