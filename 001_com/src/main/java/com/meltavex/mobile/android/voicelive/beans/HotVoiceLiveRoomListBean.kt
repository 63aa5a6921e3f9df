package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 推荐语音房/游戏房列表接口的返回
 */
@Keep
data class HotVoiceLiveRoomListBean(val data: HotVoiceLiveRoomListDataBean?) : BaseResponseBean()
