/*
 * Extends BaseResponseBean with one non-null data field that holds the assistant info payload.
 */
package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

@Keep
data class ViceoLiveRoomUserGameAssistantInfoBean(val data: ViceoLiveRoomUserGameAssistantInfoDataBean) :
    BaseResponseBean()
