/*
 * Handles the user's own notices: it loads them with the fixed arguments 20 and 1, deletes one,
 * and marks all of them read. Each view callback fires only on a response without error. Every
 * onFailure is empty and error responses are dropped, so the view hears nothing when a request
 * goes wrong.
 */
package com.meltavex.mobile.android.videolive.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.videolive.beans.LiveMyNoticeBean
import com.meltavex.mobile.android.videolive.utils.VideoLiveHomeNetUtils
import com.meltavex.net.listeners.CommonResponseListener

/**
 * API调用
 */
class MyNoticeListPresenter(context: Context, baseView: MyNoticeListView) : BasePresenter<MyNoticeListView>(context, baseView) {

    /**
     * 获取我的所有开播预告
     */
    fun loadMyNotices() {
        VideoLiveHomeNetUtils.fetchMyNotices(20, 1, object : CommonResponseListener<LiveMyNoticeBean?>() {
            override fun onSuccess(successOb: LiveMyNoticeBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    // Unlike the list presenters that wrap the body in a let, successOb is passed
                    // on as is, typed nullable, so the view's method takes a nullable bean.
                    baseView?.showMyNotices(successOb)
                }
            }

            override fun onFailure(failureObj: Any?) {

            }
        })
    }

    /**
     * 删除我的开播预告
     */
    fun deleteNotice(noticeId: Long, position: Int) {
        VideoLiveHomeNetUtils.deleteMyNotice(noticeId, object : CommonResponseListener<BaseResponseBean?>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    // position is the caller's own index, echoed back so the view can remove that
                    // row; the request itself sends only noticeId.
                    baseView?.onNoticeDeleted(position)
                }
            }

            override fun onFailure(failureObj: Any?) {

            }
        })
    }

    /**
     * 一键已读我的开播预告
     */
    fun markAllNoticesRead() {
        VideoLiveHomeNetUtils.markAllNoticesRead(object : CommonResponseListener<BaseResponseBean?>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.onAllNoticesRead()
                }
            }

            override fun onFailure(failureObj: Any?) {

            }
        })
    }

}
