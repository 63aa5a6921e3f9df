package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 直播间游戏玩家榜接口的返回
 */
@Keep
data class VoiceLiveRoomGameRankListBean(val data: VoiceLiveRoomGameRankListDataBean) : BaseResponseBean()
