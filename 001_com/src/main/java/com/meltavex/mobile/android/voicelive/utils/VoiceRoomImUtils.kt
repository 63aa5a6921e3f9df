package com.meltavex.mobile.android.voicelive.utils

import com.obvadex.renren.android.lib.base.managers.UserManager
import com.meltavex.mobile.android.voicelive.beans.UserInfo
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgContentBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgTextBean
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback

/**
 * 语音房的 IM 群(群 id 即房间 id)里发言: 文字发到群里, 发送成功后以房间消息(也可作弹幕: body)的形式交给页面显示。
 */
object VoiceRoomImUtils {

    fun sendTextMsg(roomId: Long, liveType: Int, text: String, onSent: (VoiceLiveRoomDiyEvenMsgBean) -> Unit,
                    onFailed: (String?) -> Unit) {
        val message = V2TIMManager.getMessageManager().createTextMessage(text)
        V2TIMManager.getMessageManager().sendMessage(message, "", roomId.toString(), 0, false, null,
            object : V2TIMSendCallback<V2TIMMessage> {
                override fun onProgress(progress: Int) {
                }

                override fun onSuccess(t: V2TIMMessage?) {
                    val me = UserManager.getUserInfo()
                    val content = VoiceLiveRoomDiyEvenMsgContentBean(
                        text = text, roomId = roomId, liveType = liveType, userId = me.uid,
                        userInfo = UserInfo(me.uid, me.user_name, me.head_url),
                        body = arrayListOf(VoiceLiveRoomDiyEvenMsgTextBean(text))
                    )
                    onSent(VoiceLiveRoomDiyEvenMsgBean(content, 0))
                }

                override fun onError(code: Int, desc: String?) {
                    onFailed(desc)
                }
            })
    }
}
