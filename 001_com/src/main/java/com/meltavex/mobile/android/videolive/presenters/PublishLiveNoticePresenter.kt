/*
 * Sends a scheduled live notice built from the fan-notify flag, start time and title through
 * VideoLiveHomeNetUtils, then passes the response back to a PublishLiveNoticeView. The request
 * runs asynchronously, so publishNotice returns before any view callback.
 */
package com.meltavex.mobile.android.videolive.presenters

import android.content.Context

import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.videolive.utils.VideoLiveHomeNetUtils
import com.meltavex.net.listeners.CommonResponseListener

/***
 * 直播开播 预约开播
 */
class PublishLiveNoticePresenter(context: Context, baseView: PublishLiveNoticeView) :
    BasePresenter<PublishLiveNoticeView>(context, baseView) {

    /***
     * @param title 标题
     */
    fun publishNotice(notifyFans: Int, startTime: String, title: String) {
        VideoLiveHomeNetUtils.publishLiveNotice(notifyFans, startTime, title, object : CommonResponseListener<BaseResponseBean>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.showError(successOb!!.errorMsg)
                }
            }

            // A failed request is dropped here. The view gets no call, so it cannot tell a failure
            // from a request that is still pending.
            override fun onFailure(failureObj: Any?) {

            }
        })
    }
}
