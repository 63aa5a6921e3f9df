/*
 * Declares the callbacks a gift screen receives: a list of month counts, one month star bean and a
 * list of month infos, each possibly null.
 */
package com.meltavex.mobile.android.profile.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.profile.beans.MyGiftMonthCountData
import com.meltavex.mobile.android.profile.beans.MyGiftMonthInfoData
import com.meltavex.mobile.android.profile.beans.MyGiftMonthStarDataBean

interface MyGiftView : IBaseView {
    fun showMonthCounts(bean: List<MyGiftMonthCountData>?)
    fun showMonthStar(bean: MyGiftMonthStarDataBean?)
    fun showMonthInfos(bean: List<MyGiftMonthInfoData>?)
}
