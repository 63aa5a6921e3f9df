package com.meltavex.mobile.android.voicelive.rtc.core

import com.obvadex.renren.android.lib.base.config.Constants
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.meltavex.mobile.android.base.RenrenApplication
import com.meltavex.mobile.android.utils.IMLoginInIt
import com.meltavex.mobile.android.voicelive.beans.VoiceRoomSeatInfo
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef

/**
 * 语音房的实时音频: 进房时以听众进 TRTC 房间(房间 id 即语音房 id), 上麦后开本地音频(startLocalAudio), 静音或下麦时关掉; 记下房间的麦位(getSeatIndex 查某人坐在哪一位)
 */
object VoiceRoomTRTCService {

    private var roomId: Long = 0L

    /** 房间的麦位, 按麦位顺序; 普通语音房拉到房间扩展信息后更新 */
    val seats = ArrayList<VoiceRoomSeatInfo?>()

    /** userId 所在麦位的序号; 不在麦上为 -1 */
    fun getSeatIndex(userId: String): Int {
        return seats.indexOfFirst { it?.userId == userId }
    }

    private fun cloud(): TRTCCloud = TRTCCloud.sharedInstance(RenrenApplication.getContext())

    fun enterRoom(roomId: Long) {
        this.roomId = roomId
        val params = TRTCCloudDef.TRTCParams()
        params.sdkAppId = Constants.TxSdkAppId
        params.userId = UserManager.getUserInfo().uid.toString()
        params.userSig = IMLoginInIt.getInstance().userSig
        params.strRoomId = roomId.toString()
        params.role = TRTCCloudDef.TRTCRoleAudience
        cloud().enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_LIVE)
    }

    fun startLocalAudio() {
        cloud().startLocalAudio()
    }

    fun stopLocalAudio() {
        cloud().stopLocalAudio()
    }

    fun exitRoom() {
        if (roomId == 0L) {
            return
        }
        roomId = 0L
        seats.clear()
        cloud().stopLocalAudio()
        cloud().exitRoom()
    }
}
