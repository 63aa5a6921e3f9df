package com.meltavex.mobile.android.profile.model

import androidx.annotation.Keep

/**
 * 一位访客: 访问时间(毫秒)与当天来访的次数。
 */
@Keep
data class VisitData(
    val userId: Long,
    val userName: String?,
    val headUrl: String?,
    val visitTime: Long,
    val visitCount: Int
)
