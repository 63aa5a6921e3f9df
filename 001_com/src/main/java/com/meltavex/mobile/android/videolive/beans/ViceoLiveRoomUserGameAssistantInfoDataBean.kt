/*
 * Payload holding a list of assistant entries, with an optional description that defaults to null.
 */
package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep

@Keep
data class ViceoLiveRoomUserGameAssistantInfoDataBean(val userGameAssistantInfos: ArrayList<ViceoLiveRoomUserGameAssistantInfoDataListBean>,val description:String? = null)
