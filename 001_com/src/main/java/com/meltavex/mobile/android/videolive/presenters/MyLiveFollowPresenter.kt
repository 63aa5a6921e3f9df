/*
 * Loads the follow list with the fixed arguments 50 and 0. A non-null response without error sets
 * status 1 and shows the list; a failure passes the failure text to T.show and sets status 3.
 */
package com.meltavex.mobile.android.videolive.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.videolive.beans.LiveHomeCareListBean
import com.meltavex.mobile.android.videolive.utils.VideoLiveHomeNetUtils
import com.meltavex.net.listeners.CommonResponseListener

/**
 * 获取关注列表Presenter
 */
class MyLiveFollowPresenter(context: Context?, baseView: IMyLiveFollowView?) : BasePresenter<IMyLiveFollowView>(context, baseView) {

    /**
     * 获取关注列表
     */
    fun loadFollowList() {
        VideoLiveHomeNetUtils.fetchFollowList(50, 0, object : CommonResponseListener<LiveHomeCareListBean?>() {
            override fun onSuccess(successOb: LiveHomeCareListBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    // An error response or a null body calls nothing on the view and leaves the
                    // status unchanged.
                    successOb?.let {
                        showRootLayoutStatus(1)
                        baseView?.showFollowList(successOb)
                    }
                }
            }

            override fun onFailure(failureObj: Any?) {
                T.show(failureObj.toString())
                showRootLayoutStatus(3)
            }
        })
    }

}
