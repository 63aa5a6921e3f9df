package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 直播间成员总榜接口的返回; data may be null when the room has no ranking.
 */
@Keep
data class VoiceLiveRoomRankListBean(val data: MutableList<VoiceLiveRoomRankListDataBean>?) : BaseResponseBean()
