/*
 * Drives the end-of-live screen: ends the room, kicks or unblocks a viewer, and loads the room
 * info, the two rank lists and a hot room list. Each of these is one asynchronous request whose
 * result goes to IVideoLiveFinishView. No state is kept between calls, so the methods can run in
 * any order and their callbacks can arrive in any order. Apart from endLive, which reports only
 * errors, each success callback forwards data only when ResponseUtils finds no error. Most failure
 * callbacks do nothing.
 */
package com.meltavex.mobile.android.videolive.presenters

import android.content.Context

import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.live.util.LiveNetUtils
import com.meltavex.mobile.android.videolive.beans.HotRoomListBean
import com.meltavex.mobile.android.videolive.beans.VideoLiveInfoBean
import com.meltavex.mobile.android.videolive.utils.VideoLiveHomeNetUtils
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomGameRankListBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomRankListBean
import com.meltavex.net.listeners.CommonResponseListener

/***
 * 视频直播结束逻辑处理
 */
class VideoLiveFinishPresenter(context: Context?, baseView: IVideoLiveFinishView) : BasePresenter<IVideoLiveFinishView>(context, baseView) {

    fun endLive(roomId: Long) {
        VideoLiveHomeNetUtils.endLive(roomId, object : CommonResponseListener<BaseResponseBean>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                // Only the error path reaches the view. A response with no error produces no
                // callback at all.
                if (!ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.onFinishError()
                }
            }

            override fun onFailure(failureObj: Any?) {

            }
        })
    }

    fun kickViewer(roomId: Long, playerId: Long) {
        // The fixed 0 goes unchanged in the second argument of both kickPlayer and unblockPlayer.
        // The view hears back only on a no-error response.
        VideoLiveHomeNetUtils.kickPlayer(roomId, 0, playerId, object : CommonResponseListener<BaseResponseBean>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.hideFinishLoading()
                }
            }

            // The failure object's toString() text is handed to T.show. If failureObj is null,
            // that text is the string "null".
            override fun onFailure(failureObj: Any?) {
                T.show(failureObj.toString())
            }
        })
    }

    fun unblockViewer(roomId: Long, playerId: Long) {
        VideoLiveHomeNetUtils.unblockPlayer(roomId, 0, playerId, object : CommonResponseListener<BaseResponseBean>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.showFinishLoading()
                }
            }

            override fun onFailure(failureObj: Any?) {
                T.show(failureObj.toString())
            }
        })
    }

    /***
     * 加载直播信息
     */
    fun loadRoomInfo(roomId: Long, userType: Int) {
        // userType is forwarded as given and the third argument is fixed at 0. On success, the
        // bean's data field, not the bean itself, goes to showFinishInfo.
        LiveNetUtils.getVideoLiveInfo(roomId, userType, 0, object : CommonResponseListener<VideoLiveInfoBean>() {
            override fun onSuccess(successOb: VideoLiveInfoBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.showFinishInfo(successOb!!.data)
                }
            }

            // Failure passes 3 to the base presenter's showRootLayoutStatus. The other requests in
            // this class leave the root layout alone.
            override fun onFailure(failureObj: Any?) {
                showRootLayoutStatus(3)
            }
        })
    }

    /***
     * 加载 成员总榜 和 游戏玩家榜
     */
    fun loadRankLists(mRoomId: Long) {
        // let only gives the two calls a short receiver. Both requests start at once and finish
        // independently, so showRankList and showGameRank can fire in either order, or one without
        // the other if a request fails.
        VideoLiveHomeNetUtils.let {
            it.getRoomRankList(mRoomId, object : CommonResponseListener<VoiceLiveRoomRankListBean>() {
                override fun onSuccess(successOb: VoiceLiveRoomRankListBean?, result: String) {
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        // The safe call here means showRankList must accept a nullable value.
                        baseView?.showRankList(successOb?.data)
                    }
                }

                override fun onFailure(failureObj: Any?) {

                }
            })
            it.getRoomGameRankList(mRoomId, object : CommonResponseListener<VoiceLiveRoomGameRankListBean>() {
                override fun onSuccess(successOb: VoiceLiveRoomGameRankListBean?, result: String) {
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        baseView?.showGameRank(successOb!!.data)
                    }
                }

                override fun onFailure(failureObj: Any?) {

                }
            })
        }
    }

    /***
     * 加载热门主播
     */
    fun loadHotRooms() {
        // The three leading arguments are fixed at 0, 20 and 1, so every call sends the same
        // request. The whole bean, not its data field, goes to showRecommendRooms.
        VideoLiveHomeNetUtils.getHotRoomList(0, 20, 1, object : CommonResponseListener<HotRoomListBean>() {
            override fun onSuccess(successOb: HotRoomListBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.showRecommendRooms(successOb)
                }
            }

            override fun onFailure(failureObj: Any?) {

            }
        })
    }
}
