package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 禁言列表接口 (VoiceLiveRoomNetUtils.getStopTalkList) 的返回
 */
@Keep
data class VoiceLiveRoomStopTalkListBean(val data: VoiceLiveRoomStopTalkListDataBean) : BaseResponseBean()
