/*
 * Fetches live room data through LiveNetUtils and reports the outcome to a LiveRoomView. Room info
 * goes to initData2View on success. An error response, a missing data body or a network failure
 * switches the view to status 3, but only when isFirst is set. The watching-user list is pushed
 * only when the response has no error, and its failures are ignored.
 */
package com.meltavex.mobile.android.live.presenter

import android.content.Context
import com.obvadex.net.listeners.CommonResponseListener
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.live.bean.LiveRoomInfoBean
import com.meltavex.mobile.android.live.bean.LiveRoomWatchUserListBean
import com.meltavex.mobile.android.live.util.LiveNetUtils

class LiveRoomPresenter(context: Context, baseView: LiveRoomView) :
    BasePresenter<LiveRoomView>(context, baseView) {

    /**
     * 加载直播间信息
     */
    fun loadLiveRoomInfo(roomId: Long, isFirst: Boolean) {
        // isFirst limits the failure layout to the first load, so a later reload that fails leaves
        // the current screen as it is.
        LiveNetUtils.getLiveRoomInfo(roomId, true, true, object : CommonResponseListener<LiveRoomInfoBean>() {
            override fun onSuccess(successOb: LiveRoomInfoBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    // A response that passes the error check can still carry no data, and that
                    // case is treated like a failure.
                    if (successOb!!.data == null) {
                        if (isFirst) {
                            getBaseView()?.showRootLayoutStatus(3)
                        }
                    } else {
                        getBaseView()?.initData2View(successOb)
                    }
                } else {
                    if (isFirst) {
                        getBaseView()?.showRootLayoutStatus(3)
                    }
                }
            }

            override fun onFailure(failureObj: Any?) {
                if (isFirst) {
                    getBaseView()?.showRootLayoutStatus(3)
                }
            }
        })
    }

    /**
     * 加载直播访问用户
     */
    fun loadWatchUsers(roomId: Long) {
        LiveNetUtils.getLiveRoomWatchUserList(roomId, object : CommonResponseListener<LiveRoomWatchUserListBean>() {
            override fun onSuccess(successOb: LiveRoomWatchUserListBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    getBaseView()?.initWatchUserData2View(successOb)
                }
            }

            // A failed viewer request leaves the screen unchanged.
            override fun onFailure(failureObj: Any?) {
            }
        })
    }

}
