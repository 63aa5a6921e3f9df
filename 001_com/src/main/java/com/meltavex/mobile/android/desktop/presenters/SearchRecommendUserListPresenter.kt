/*
 * Requests the recommended live rooms (first argument 0) and passes the room list to the view when
 * the response has no error. An error response or a network failure is dropped silently, so the
 * view keeps whatever it already shows.
 */
package com.meltavex.mobile.android.desktop.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.desktop.beans.RecommendLiveListBean
import com.meltavex.mobile.android.profile.utils.ProfileNetUtils
import com.meltavex.net.listeners.CommonResponseListener

class SearchRecommendUserListPresenter(context: Context?, baseView: SearchRecommendUserListView?) :
    BasePresenter<SearchRecommendUserListView>(context, baseView) {
    fun fetchRecommendLiveList() {
        ProfileNetUtils.getRecommendLiveList(0, object : CommonResponseListener<RecommendLiveListBean>() {
            override fun onSuccess(successOb: RecommendLiveListBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    // The inner list may still be null. showRoomList accepts null.
                    baseView?.showRoomList(successOb!!.data.roomInfoList)
                }
            }

            override fun onFailure(failureObj: Any?) {
            }
        })
    }
}
