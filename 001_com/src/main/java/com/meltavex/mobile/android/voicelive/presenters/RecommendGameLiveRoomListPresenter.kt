package com.meltavex.mobile.android.voicelive.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.videolive.beans.HotRoomListDataInfoBean
import com.meltavex.mobile.android.voicelive.beans.HotVoiceLiveRoomListBean
import com.meltavex.mobile.android.voicelive.utils.VoiceLiveRoomNetUtils
import com.meltavex.net.listeners.CommonResponseListener

/**
 * 推荐游戏房列表Presenter
 */
class RecommendGameLiveRoomListPresenter(context: Context?, baseView: IRecommendGameLiveRoomListView?) :
    BasePresenter<IRecommendGameLiveRoomListView>(context, baseView) {

    /**
     * 每页 20 个。第一页没有房间时回调 onRoomListEmpty, 第一页失败时显示失败布局
     */
    fun loadRoomList(offset: Int) {
        VoiceLiveRoomNetUtils.getRecommendRoomList(2, offset, 20, object : CommonResponseListener<HotVoiceLiveRoomListBean?>() {
            override fun onSuccess(successOb: HotVoiceLiveRoomListBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    showRootLayoutStatus(1)
                    baseView?.showGameRoomList(successOb?.data)
                    if (offset == 0 && successOb?.data?.roomInfoList.isNullOrEmpty()) {
                        baseView?.onRoomListEmpty()
                    }
                } else if (offset == 0) {
                    showRootLayoutStatus(3)
                }
            }

            override fun onFailure(failureObj: Any?) {
                if (offset == 0) {
                    showRootLayoutStatus(3)
                }
            }
        })
    }

    /**
     * 进入点中的房间(房间类型以列表给的为准)
     */
    fun enterRoom(room: HotRoomListDataInfoBean) {
        baseView?.enterRecommendedRoom(room.roomId, room.liveType)
    }
}
