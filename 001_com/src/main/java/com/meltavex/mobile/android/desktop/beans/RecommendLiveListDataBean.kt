package com.meltavex.mobile.android.desktop.beans

import androidx.annotation.Keep

/**
 * 一页推荐的直播间
 */
@Keep
data class RecommendLiveListDataBean(
    val roomInfoList: List<RecommendLiveRoomDataBean?>?
)
