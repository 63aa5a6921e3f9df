/*
 * Drives the notice list: it loads pages of 20 notices, deletes a notice and marks one read,
 * passing each outcome to the view. The root layout status is set through the presenter's own
 * showRootLayoutStatus, not through the view.
 */
package com.meltavex.mobile.android.videolive.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.videolive.beans.LiveHomeNoticeBean
import com.meltavex.mobile.android.videolive.utils.VideoLiveHomeNetUtils
import com.meltavex.net.listeners.CommonResponseListener

/**
 * 网络请求
 */
class LiveNoticeListPresenter(context: Context?, baseView: ILiveNoticeListView?) : BasePresenter<ILiveNoticeListView>(context, baseView) {

    /**
     * 获取列表
     */
    fun loadNoticeList(page: Int) {
        VideoLiveHomeNetUtils.fetchNotices(20, page, object : CommonResponseListener<LiveHomeNoticeBean?>() {
            override fun onSuccess(successOb: LiveHomeNoticeBean?, result: String) {
                // An error response or a null body calls nothing, so the status stays as it was;
                // only a failure switches it to status 3.
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    successOb?.let {
                        showRootLayoutStatus(1)
                        baseView?.onNoticeLoaded(successOb)
                    }
                }
            }

            override fun onFailure(failureObj: Any?) {
                // failureObj may be null, and in that case Kotlin's toString on a nullable value
                // gives the text "null".
                T.show(failureObj.toString())
                showRootLayoutStatus(3)
            }
        })
    }

    /**
     * 删除
     *
     * @param noticeId 开播预告id
     */
    fun deleteNotice(noticeId: Long, roomId: Long, position: Int) {
        // roomId is used only in the success callback, where it goes to onRoomClicked together
        // with the position; an error response is ignored.
        VideoLiveHomeNetUtils.deleteNoticeRequest(noticeId, object : CommonResponseListener<BaseResponseBean?>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.onRoomClicked(roomId, position)
                }
            }

            override fun onFailure(failureObj: Any?) {
                T.show(failureObj.toString())
            }
        })
    }

    /**
     * 标记已读
     *
     * @param noticeId 开播预告id
     */
    fun markNoticeRead(noticeId: Long, position: Int) {
        VideoLiveHomeNetUtils.markNoticeRead(noticeId, object : CommonResponseListener<BaseResponseBean?>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    // Passes the caller's position through unchanged; the view does not receive
                    // the notice id.
                    baseView?.onNoticeRemoved(position)
                }
            }

            override fun onFailure(failureObj: Any?) {
                T.show(failureObj.toString())
            }
        })
    }

}
