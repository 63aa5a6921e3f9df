/*
 * Handles the anchor's side of starting a PK: it loads the current co-host line, acts on a line
 * and starts a PK. Each is one asynchronous request reported to VideoLiveRoomPkPlayView.
 * handleLine and startPk wrap their request in a progress dialog that both callbacks close. No
 * state is kept, so the calls are independent.
 */
package com.meltavex.mobile.android.videolive.presenters

import android.content.Context

import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.live.util.LiveNetUtils
import com.meltavex.mobile.android.videolive.beans.CurrentLiveLineInfoBean
import com.meltavex.net.listeners.CommonResponseListener

class VideoLiveRoomPkPlayPresenter(context: Context?, baseView: VideoLiveRoomPkPlayView?) : BasePresenter<VideoLiveRoomPkPlayView>(context, baseView) {

    /** 获取当前连麦线路信息 */
    fun loadCurrentLineInfo() {
        LiveNetUtils.getCurrentLiveLineInfo(object : CommonResponseListener<CurrentLiveLineInfoBean>() {
            override fun onSuccess(successOb: CurrentLiveLineInfoBean?, result: String) {
                // Any response that arrives passes 1 to showRootLayoutStatus, even an error
                // response, and only then is the line data checked. A network failure passes 3
                // instead.
                baseView?.showRootLayoutStatus(1)
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.showCurrentLine(successOb!!.data)
                }
            }

            override fun onFailure(failureObj: Any?) {
                baseView?.showRootLayoutStatus(3)
            }
        })
    }

    /** 主播对连麦线路进行处理 */
    fun handleLine(handleLineLiveType: Int, lineId: String?) {
        // onLineHandled is given the same handleLineLiveType the caller sent, so the view can tell
        // which action finished.
        showProgressDialog("处理中...")
        LiveNetUtils.handleLiveLine(handleLineLiveType, lineId, object : CommonResponseListener<BaseResponseBean>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                hideProgressDialog()
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.onLineHandled(handleLineLiveType)
                }
            }

            override fun onFailure(failureObj: Any?) {
                hideProgressDialog()
            }
        })
    }

    /**
     * 发起 PK
     */
    fun startPk(guestId: Long, lineId: Long, pkType: Int) {
        showProgressDialog("处理中...")
        // guestId, lineId and pkType go to the server unchanged. onPkStarted carries no data, and
        // a failed or error response gives the view no callback beyond the closed dialog.
        LiveNetUtils.startPk(guestId, lineId, pkType, object : CommonResponseListener<BaseResponseBean>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                hideProgressDialog()
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.onPkStarted()
                }
            }

            override fun onFailure(failureObj: Any?) {
                hideProgressDialog()
            }
        })
    }

}
