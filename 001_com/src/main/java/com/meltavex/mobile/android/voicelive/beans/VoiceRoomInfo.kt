package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 语音直播间信息接口 (VoiceLiveRoomNetUtils.getVoiceRoomInfo) 的返回
 */
@Keep
data class VoiceRoomInfo(val data: VoiceRoomInfoDataBean) : BaseResponseBean()
