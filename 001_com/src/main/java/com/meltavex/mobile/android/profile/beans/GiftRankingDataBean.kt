package com.meltavex.mobile.android.profile.beans

import androidx.annotation.Keep

/**
 * 一页礼物榜, 按星光数从高到低
 */
@Keep
data class GiftRankingDataBean(val giftSendVOS: List<GiftRankingDataList>?)
