/*
 * View contract that receives a mutable, non-null list of WeekStarVOS items to display.
 */
package com.meltavex.mobile.android.profile.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.profile.model.WeekStarVOS

interface MyWeekStarListView : IBaseView {
    fun initData2View(weekStarVOS: MutableList<WeekStarVOS>)
}
