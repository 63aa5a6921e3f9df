package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 本月 PK 排行榜接口的返回
 */
@Keep
data class VideoLiveRoomPkRankListBean(val data: VideoLiveRoomPkRankListDataBean) : BaseResponseBean()
