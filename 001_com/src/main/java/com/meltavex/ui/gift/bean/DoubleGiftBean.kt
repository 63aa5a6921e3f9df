package com.meltavex.ui.gift.bean

import androidx.annotation.Keep

/**
 * 直播间连送礼物条的一条: 礼物、送礼人、连送个数、收礼人
 */
@Keep
data class DoubleGiftBean(
    val giftId: Long,
    val iconUrl: String,
    val name: String,
    val userId: Long,
    val username: String,
    val userIcon: String,
    var giftSum: Int,
    val receiveUserId: Long
)
