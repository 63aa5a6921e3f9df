package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

@Keep
data class BeforeVoiceLiveRoomBackgroundListDataBean(
    val backgroundList: ArrayList<BeforeVoiceLiveRoomBackgroundBean>
)
