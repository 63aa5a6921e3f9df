/*
 * Response wrapper that adds a LiveRecordCloseDataBean payload to the BaseResponseBean fields.
 */
package com.meltavex.mobile.android.live.recorder.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

@Keep
data class LiveRecordCloseBean(
    val data: LiveRecordCloseDataBean
) : BaseResponseBean()
