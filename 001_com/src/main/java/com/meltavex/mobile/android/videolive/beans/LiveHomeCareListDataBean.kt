package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep

@Keep
data class LiveHomeCareListDataBean(
    val count: Int,
    val roomInfoList: List<LiveHomeCareListDataInfoBean>
)
