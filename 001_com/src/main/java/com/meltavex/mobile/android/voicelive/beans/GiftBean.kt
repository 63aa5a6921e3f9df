package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * 礼物面板里的一个礼物: id、名字、小图、价格(币)
 */
@Keep
data class GiftBean(
    val giftId: Long = 0L,
    val giftName: String? = null,
    val smallImg: String? = null,
    val price: Long = 0L
)
