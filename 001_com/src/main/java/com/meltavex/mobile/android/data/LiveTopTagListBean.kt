/*
 * Response bean that carries a list of live tags and the server's total tag count.
 */
package com.meltavex.mobile.android.data

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

@Keep
data class LiveTopTagListBean (
    val tagInfoList: MutableList<TagInfo>,
    val totalCount: Int
) : BaseResponseBean()
