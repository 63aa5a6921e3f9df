package com.meltavex.mobile.android.voicelive.presenters

import android.content.Context
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.meltavex.mobile.android.voicelive.beans.RoomInfoExtDataBean
import com.meltavex.mobile.android.voicelive.rtc.core.VoiceRoomTRTCService
import com.meltavex.mobile.android.voicelive.utils.VoiceLiveRoomNetUtils
import com.meltavex.net.listeners.CommonResponseListener

/**
 * 普通语音房: 房间扩展信息里的麦位记到音频房间(trtcRoom)里并交给 view 显示;
 * changeHostRole 让某个麦位上的人下麦去做主持。
 */
class VoiceLiveRoomPresenter(context: Context?, baseView: IVoiceLiveRoomView?) :
    BaseVoiceLiveRoomPresenter<IVoiceLiveRoomView>(context, baseView) {

    val trtcRoom = VoiceRoomTRTCService

    override fun onRoomInfoExtUpdated(data: RoomInfoExtDataBean) {
        super.onRoomInfoExtUpdated(data)
        trtcRoom.seats.clear()
        trtcRoom.seats.addAll(data.seatList ?: emptyList())
        baseView?.initSeatData2View(trtcRoom.seats)
    }

    /** 第 seatIndex 个麦位上的人离开麦位(转为主持); 服务器答复后(成败都)回调 callback(code, msg) */
    fun changeHostRole(seatIndex: Int, callback: (Int, String?) -> Unit) {
        val roomInfo = getRoomInfo() ?: return
        val userId = trtcRoom.seats.getOrNull(seatIndex)?.userId?.toLongOrNull()
        VoiceLiveRoomNetUtils.updateSeatStatus(roomInfo.roomId, 0, seatIndex, userId, roomInfo.liveType,
            object : CommonResponseListener<BaseResponseBean>() {
                override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                    callback(successOb?.errorCode ?: -1, successOb?.errorMsg)
                }

                override fun onFailure(failureObj: Any?) {
                    callback(-1, failureObj?.toString())
                }
            })
    }
}
