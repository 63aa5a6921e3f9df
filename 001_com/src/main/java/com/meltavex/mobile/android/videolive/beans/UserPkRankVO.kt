/*
 * Pairs a user id and a Long value with that user's rank-list info bean.
 */
package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep

import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomRankListUserInfoBean

@Keep
data class UserPkRankVO(
    val gatherInfo: VoiceLiveRoomRankListUserInfoBean,
    val userId: Int,
    val value: Long
)
