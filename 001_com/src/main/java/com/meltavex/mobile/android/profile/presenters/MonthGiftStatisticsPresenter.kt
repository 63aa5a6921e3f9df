/*
 * Loads one page of per-month gift counts. It shows the list with status 1, or sets status 3 on
 * any error.
 */
package com.meltavex.mobile.android.profile.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.profile.beans.MyGiftMonthCountBean
import com.meltavex.mobile.android.profile.utils.MyGiftNetUtils
import com.meltavex.net.listeners.CommonResponseListener

class MonthGiftStatisticsPresenter(context: Context?, baseView: MonthGiftStatisticsView) : BasePresenter<MonthGiftStatisticsView>(context, baseView) {

    fun loadMonthGiftCount(month: Int, page: Int) {
        MyGiftNetUtils
                .getCountOfMonth(month, page, object : CommonResponseListener<MyGiftMonthCountBean>() {
                    override fun onSuccess(successOb: MyGiftMonthCountBean?, result: String) {
                        if (ResponseUtils.getInstance().isNoError(successOb)) {
                            showRootLayoutStatus(1)
                            // The response wraps the list twice, as data inside data; the inner
                            // list is what the view receives.
                            baseView?.showMonthGiftCount(successOb?.getData()?.getData()!!)
                        } else {
                            // An error body and a transport failure end the same way: status 3 and
                            // no view callback.
                            showRootLayoutStatus(3)
                        }
                    }

                    override fun onFailure(failureObj: Any?) {
                        showRootLayoutStatus(3)
                    }
                })
    }
}
