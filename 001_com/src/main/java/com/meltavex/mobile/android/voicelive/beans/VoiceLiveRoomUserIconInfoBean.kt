package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * 用户在直播间的一种身份标识(等级、守护、贵族、会员、勋章...): 图标资源 id 与等级
 */
@Keep
data class VoiceLiveRoomUserIconInfoBean(
    val iconId: String? = null,
    val level: Int? = null
)
