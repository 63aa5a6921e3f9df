/*
 * Loads the list of recommended anchors for a PK and sends an invite to one of them, passing
 * results to VideoLiveRoomRecommendPkUserListView. Both are single asynchronous requests, and only
 * a response that ResponseUtils finds error-free reaches the view.
 */
package com.meltavex.mobile.android.videolive.presenters

import android.content.Context

import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.live.util.LiveNetUtils
import com.meltavex.mobile.android.videolive.beans.VideoLiveRoomRecommendPkUserListBean
import com.meltavex.mobile.android.videolive.beans.VideoLiveRoomRecommendPkUserListDataBean
import com.meltavex.net.listeners.CommonResponseListener

class VideoLiveRoomRecommendPkUserListPresenter(context: Context?, baseView: VideoLiveRoomRecommendPkUserListView?) : BasePresenter<VideoLiveRoomRecommendPkUserListView>(context, baseView) {

    /*** 直播间：请求PK推荐主播队列
     * */
    fun loadRecommendUsers(position: Int?) {
        // position may be null and is passed on as is. The bean's data field goes to
        // initListData2View, and a failed request leaves the view without a callback.
        LiveNetUtils.getRecommendPkUserList(position, object : CommonResponseListener<VideoLiveRoomRecommendPkUserListBean>() {
            override fun onSuccess(successOb: VideoLiveRoomRecommendPkUserListBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.initListData2View(successOb!!.data)
                }
            }

            override fun onFailure(failureObj: Any?) {

            }
        })
    }

    /**
     * 邀请user
     */
    fun inviteUser(mVideoLiveRoomRecommendPkUserListDataBean: VideoLiveRoomRecommendPkUserListDataBean, roomId: String?) {
        showProgressDialog("邀请中....")
        // The invite sends the chosen bean's playerId and roomId plus the roomId argument. The
        // progress dialog opened just before is closed in both callbacks, and onLoadComplete fires
        // only for an error-free response.
        LiveNetUtils.inviteRecommendPkUser(mVideoLiveRoomRecommendPkUserListDataBean.playerId
                , mVideoLiveRoomRecommendPkUserListDataBean.roomId, roomId, object : CommonResponseListener<BaseResponseBean>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                hideProgressDialog()
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.onLoadComplete()
                }
            }

            override fun onFailure(failureObj: Any?) {
                hideProgressDialog()
            }
        })
    }


}
