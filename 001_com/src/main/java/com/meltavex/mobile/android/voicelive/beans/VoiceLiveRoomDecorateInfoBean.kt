package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 直播间装扮列表接口的返回
 */
@Keep
data class VoiceLiveRoomDecorateInfoBean(val data: VoiceLiveRoomDecorateInfoDataBean) : BaseResponseBean()
