package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 直播间日榜/月榜接口的返回
 */
@Keep
data class VideoLiveRoomDayMonthRankListBean(val data: VideoLiveRoomDayMonthRankListDataBean) : BaseResponseBean()
