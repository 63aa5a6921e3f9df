package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * The gift a gift message reports: what was sent, how many, to whom, and whether it has an effect.
 */
@Keep
data class GiftInfo(
    val giftId: Long? = null,
    val giftName: String? = null,
    val smallImg: String? = null,
    val giftCount: Int? = null,
    val receiveUserId: Long? = null,
    val haveDynamic: Boolean? = null,
    val giftResourceId: Long? = null
)
