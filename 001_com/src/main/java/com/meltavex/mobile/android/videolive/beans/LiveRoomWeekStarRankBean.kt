package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 主播周星榜接口的返回
 */
@Keep
data class LiveRoomWeekStarRankBean(val data: LiveRoomWeekStarRankDataBean) : BaseResponseBean()
