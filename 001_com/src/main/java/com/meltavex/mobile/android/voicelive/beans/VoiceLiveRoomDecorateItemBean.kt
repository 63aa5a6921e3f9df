package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * 一项直播间装扮: 弹幕等级(level)、名字与图(发言气泡、房间边框等)
 */
@Keep
data class VoiceLiveRoomDecorateItemBean(
    val level: Int? = null,
    val name: String? = null,
    val imageUrl: String? = null
)
