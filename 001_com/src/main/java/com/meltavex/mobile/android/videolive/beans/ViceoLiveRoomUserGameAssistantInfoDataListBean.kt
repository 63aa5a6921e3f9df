/*
 * One assistant entry; endTimeInTimestamp and open are var, unlike the other fields, so holders
 * can change them in place.
 */
package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep

@Keep
data class ViceoLiveRoomUserGameAssistantInfoDataListBean(
    val days: Int,
    val endTime: String,
    var endTimeInTimestamp: Long,
    val priceText:String? = null,
    val gameAssistantType:Int,
    val gameAssistantTypeName:String,
    val guo:Int,
    val imgUrl:String,
    var open: Boolean
)
