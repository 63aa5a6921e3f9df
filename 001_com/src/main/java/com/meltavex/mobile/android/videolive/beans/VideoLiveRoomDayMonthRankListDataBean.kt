package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep

/**
 * 日榜/月榜: 按名次排好的榜单
 */
@Keep
data class VideoLiveRoomDayMonthRankListDataBean(val ranks: List<VideoLiveRoomDayMonthRankBean>?)
