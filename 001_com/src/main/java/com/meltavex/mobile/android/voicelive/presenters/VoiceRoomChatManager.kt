package com.meltavex.mobile.android.voicelive.presenters

import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomUserInfoDataBean

/**
 * 语音房聊天里用户的状态: getUserStatus 给出 1(被禁言) 或 0(可以发言)。
 * 状态来自 myUserInfo 给出的我在本房间里的资料; 其他用户的禁言状态在这里没有, 按可以发言算。
 */
class VoiceRoomChatManager(private val myUserInfo: () -> VoiceLiveRoomUserInfoDataBean?) {

    fun getUserStatus(userId: String): Int {
        val me = myUserInfo() ?: return STATUS_NORMAL
        return if (me.userId.toString() == userId && me.muteStatus) STATUS_MUTED else STATUS_NORMAL
    }

    companion object {
        const val STATUS_NORMAL = 0
        const val STATUS_MUTED = 1
    }
}
