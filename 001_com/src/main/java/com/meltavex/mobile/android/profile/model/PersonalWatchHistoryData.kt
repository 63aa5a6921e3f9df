/*
 * Carries a PersonalWatchHistoryListBean payload inside the shared BaseResponseBean response
 * shape.
 */
package com.meltavex.mobile.android.profile.model

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

@Keep
data class PersonalWatchHistoryData(
    val data: PersonalWatchHistoryListBean,
) : BaseResponseBean()
