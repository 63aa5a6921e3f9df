package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * 当前连麦PK: the PK a room is in, its two sides, the partner anchor and the PK's timing.
 */
@Keep
data class CurrentLinePkDataBean(
    val pkId: Long? = null,
    val pkStatus: Int? = null,
    val linePlayerId: Long? = null,
    val linePlayerName: String? = null,
    var userRelation: Int? = null,
    val punishmentTime: Long? = null,
    val endTime: Long? = null,
    val initiatorRoom: Long? = null,
    val inviteeRoom: Long? = null,
    val myInfo: MyInfoBean? = null,
    val theyInfo: MyInfoBean? = null
)
