package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep

@Keep
data class LiveTopicListDataBean(
    val count: Int,
    val roomInfoList: List<LiveTopicListBeanRoomInfo>
)
