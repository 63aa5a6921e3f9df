/*
 * Loads the recent visitor groups and flattens them into one list for RecentVisitorsView, along
 * with todayCount and vip from the same response.
 */
package com.meltavex.mobile.android.profile.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.profile.model.Data
import com.meltavex.mobile.android.profile.model.RecentVisitorsListBean
import com.meltavex.mobile.android.profile.model.VisitData
import com.meltavex.mobile.android.profile.utils.ProfileNetUtils
import com.meltavex.net.listeners.CommonResponseListener

/**
 * 最近访客
 */
class RecentVisitorsPresenter(
    context: Context,
    baseView: RecentVisitorsView
) : BasePresenter<RecentVisitorsView>(context, baseView) {

    fun loadRecentVisitors() {
        ProfileNetUtils.getRecentVisitors(
            2,
            object : CommonResponseListener<RecentVisitorsListBean?>() {
                override fun onSuccess(
                    successOb: RecentVisitorsListBean?,
                    result: String
                ) {
                    // Status 1 is set on accepted responses, error responses and failures alike;
                    // the list is built only for an accepted response.
                    baseView?.showRootLayoutStatus(1)
                    if (ResponseUtils.getInstance().isNoError(successOb)){
                        successOb!!.data.buildVisitorList()
                    }
                }

                override fun onFailure(failureObj: Any?) {
                    baseView?.showRootLayoutStatus(1)
                }

            }
        )
    }

    /**
     * 把各分组的访客合并为一个列表后交给页面
     */
    private fun Data.buildVisitorList() {
        val visitDataList: MutableList<VisitData?> = mutableListOf()
        if (dataList.isNotEmpty()) {
            // Groups are appended in order, so groups holding 2 and 3 visitors give a 5-item list;
            // an empty dataList still sends an empty list to the view.
            dataList.forEachIndexed { index, _ ->
                visitDataList.addAll(dataList[index].visitDataList)
            }
        }
        baseView?.initData2View(visitDataList, todayCount, vip)
    }
}
