package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep

@Keep
data class HotRoomListDataBean(
    val count: Int,
    val roomInfoList: MutableList<HotRoomListDataInfoBean>
)
