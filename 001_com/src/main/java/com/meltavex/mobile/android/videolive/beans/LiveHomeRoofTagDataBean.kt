package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep

@Keep
data class LiveHomeRoofTagDataBean(val tagInfoVOList: List<TagInfoVOListBean>)
