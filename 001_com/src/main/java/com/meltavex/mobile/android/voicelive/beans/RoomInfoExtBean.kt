package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 直播间扩展信息接口 (VoiceLiveRoomNetUtils.requestRoomInfoExt) 的返回
 */
@Keep
data class RoomInfoExtBean(val data: RoomInfoExtDataBean) : BaseResponseBean()
