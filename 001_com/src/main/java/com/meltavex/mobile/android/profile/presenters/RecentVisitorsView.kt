/*
 * Declares the callbacks a recent-visitors screen implements: one sets up its list, and one
 * receives visit entries, a today count and a VIP flag.
 */
package com.meltavex.mobile.android.profile.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.profile.model.VisitData

import java.util.ArrayList

// 最近到访
interface RecentVisitorsView : IBaseView {
    fun initList()
    fun initData2View(totalData: MutableList<VisitData?>, todayCount: Int, vip: Boolean)
}
