package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 主播周榜接口的返回: 按名次排好的榜单
 */
@Keep
data class VideoLiveWeekRankListBean(val data: MutableList<VideoLiveWeekRankListDataBean>?) : BaseResponseBean()
