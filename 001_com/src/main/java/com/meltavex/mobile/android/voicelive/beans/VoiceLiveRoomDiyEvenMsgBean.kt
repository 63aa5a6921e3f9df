package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * 直播间自定义群消息: the IM custom message, parsed by Gson from {"type": .., "content": {..}}.
 * type tells what content carries (253: PK status, 264: racetrack, 202: hint, ...).
 */
@Keep
data class VoiceLiveRoomDiyEvenMsgBean(
    val content: VoiceLiveRoomDiyEvenMsgContentBean,
    val type: Int
)
