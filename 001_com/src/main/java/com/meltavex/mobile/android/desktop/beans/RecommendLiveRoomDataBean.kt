package com.meltavex.mobile.android.desktop.beans

import androidx.annotation.Keep

/**
 * 一个推荐的直播间: liveType 1 视频, 2/3/4 语音; liveState 0 为未开播
 */
@Keep
data class RecommendLiveRoomDataBean(
    val roomId: Long,
    val liveType: Int,
    val liveState: Int
)
