package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep

@Keep
data class LiveHomevoListDataBean(val voList: List<LiveHomevoListDataInfoBean>)
