package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep

@Keep
data class VoiceLiveRoomNoticeBackgroundDataBean(
    val count: Int,
    val backGroundList: MutableList<VoiceLiveRoomNoticeBackgroundDataListBean>
)
