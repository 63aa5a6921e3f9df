/*
 * Adds one text content string to whatever BaseResponseBean already carries as a response.
 */
package com.meltavex.mobile.android.live.bean

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

@Keep
data class LiveMorePlayIsShowBean(
    val content: String
) : BaseResponseBean()
