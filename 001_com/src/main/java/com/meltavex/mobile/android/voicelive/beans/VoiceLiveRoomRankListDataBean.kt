package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * One row of a room ranking: the user, their info and their contribution value.
 */
@Keep
data class VoiceLiveRoomRankListDataBean(
    val gatherInfo: VoiceLiveRoomRankListUserInfoBean?,
    val userId: Long,
    val value: Long
)
