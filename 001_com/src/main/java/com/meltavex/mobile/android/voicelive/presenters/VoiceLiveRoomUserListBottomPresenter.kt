package com.meltavex.mobile.android.voicelive.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.voicelive.beans.VoiceRoomUserListBean
import com.meltavex.mobile.android.voicelive.utils.VoiceLiveRoomNetUtils
import com.meltavex.net.listeners.CommonResponseListener

/**
 * 房间用户列表弹框: 按页取房间里的用户; 第一页失败时显示加载失败
 */
class VoiceLiveRoomUserListBottomPresenter(context: Context?, baseView: IVoiceLiveRoomUserListBottomView?) :
    BasePresenter<IVoiceLiveRoomUserListBottomView>(context, baseView) {

    fun getRoomUserList(playerId: Long?, roomId: Long, liveType: Int, page: Int) {
        VoiceLiveRoomNetUtils.getRoomUserList(liveType, playerId ?: 0L, roomId, page, 0, object : CommonResponseListener<VoiceRoomUserListBean>() {
            override fun onSuccess(successOb: VoiceRoomUserListBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.showRootLayoutStatus(1)
                    baseView?.showRoomUserList(successOb!!.data.roomUsers ?: emptyList())
                } else if (page == 1) {
                    baseView?.showRootLayoutStatus(3)
                }
            }

            override fun onFailure(failureObj: Any?) {
                if (page == 1) {
                    baseView?.showRootLayoutStatus(3)
                }
            }
        })
    }
}
