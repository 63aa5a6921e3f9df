package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 直播间用户资料接口的返回
 */
@Keep
data class VoiceLiveRoomUserInfoBean(val data: VoiceLiveRoomUserInfoDataBean) : BaseResponseBean()
