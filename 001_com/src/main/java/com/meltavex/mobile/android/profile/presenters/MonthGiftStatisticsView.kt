/*
 * Receives the month's gift count entries once a page loads without error.
 */
package com.meltavex.mobile.android.profile.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.profile.beans.MyGiftMonthCountData

interface MonthGiftStatisticsView : IBaseView {
    fun showMonthGiftCount(bean: List<MyGiftMonthCountData>)
}
