package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

@Keep
data class VoiceLiveRoomDecorateInfoDataBean(
    val decorates: ArrayList<VoiceLiveRoomDecorateItemBean>
)
