/*
 * One treasure-chest assistant message; the list adapter highlights baoxiangName inside message.
 * The ids and time are held as Double.
 */
package com.meltavex.mobile.android.live.recorder.beans

import androidx.annotation.Keep

@Keep
data class LiveRecordTreasureChestAssistantMsgBean(
    val baoxiangName: String,
    val giftName: String,
    val hostId: Double,
    val message: String,
    val roomId: Double,
    val time: Double,
    val userId: Double,
    val userName: String
)
