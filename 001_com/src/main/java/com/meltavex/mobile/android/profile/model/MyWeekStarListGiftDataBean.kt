package com.meltavex.mobile.android.profile.model

import androidx.annotation.Keep

/**
 * 明星周榜
 */
@Keep
data class MyWeekStarListGiftDataBean(
    val id : Int,
    val isNo1 : Int,
    val url: String
)
