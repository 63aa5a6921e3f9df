package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep

@Keep
data class LiveHomeNoticeDataBean(
    val count: Int,
    val data: ArrayList<LiveHomeNoticeDataInfoBean>
)
