package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 直播间背景列表接口 (VoiceLiveRoomNetUtils.getRoomBackgroundList) 的返回
 */
@Keep
data class BeforeVoiceLiveRoomBackgroundListBean(
    val data: BeforeVoiceLiveRoomBackgroundListDataBean
) : BaseResponseBean()
