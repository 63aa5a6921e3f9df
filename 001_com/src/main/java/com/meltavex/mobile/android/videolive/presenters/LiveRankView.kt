package com.meltavex.mobile.android.videolive.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView

/**
 * 排行榜View
 */
interface LiveRankView : IBaseView
