/*
 * Fetches the week star list through VideoLiveHomeNetUtils and passes its prizes list to
 * MyWeekStarListView, setting root layout status 1 on each successful callback and 3 on failure.
 */
package com.meltavex.mobile.android.profile.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.profile.model.MyWeekStarListBean
import com.meltavex.mobile.android.videolive.utils.VideoLiveHomeNetUtils
import com.meltavex.net.listeners.CommonResponseListener

class MyWeekStarListPresenter(context: Context?, baseView: MyWeekStarListView?) :
        BasePresenter<MyWeekStarListView?>(context, baseView) {
    fun loadWeekStarList(pageIndex: Int) {
        VideoLiveHomeNetUtils.getWeekStarList(object : CommonResponseListener<MyWeekStarListBean>() {
            override fun onSuccess(successOb: MyWeekStarListBean?, result: String) {
                // Status 1 is set before the error check, so a rejected response leaves the layout
                // in that state with no data shown.
                showRootLayoutStatus(1)
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.initData2View(successOb!!.data.prizes)
                }
            }
            override fun onFailure(failureObj: Any?) {
                showRootLayoutStatus(3)
            }
        })
    }
}
