package com.meltavex.mobile.android.profile.beans

import androidx.annotation.Keep

/**
 * 礼物榜的一位送礼人: 资料、等级与送出的星光数。
 */
@Keep
data class GiftRankingDataList(
    val userId: Long,
    val nickname: String?,
    val headUrl: String?,
    val headFrameUrl: String?,
    val level: Int,
    val starCount: Long
)
