package com.meltavex.mobile.android.profile.model

import androidx.annotation.Keep

/**
 * 我守护的一位主播: 主播资料、守护等级与到期时间(毫秒)。
 */
@Keep
data class GuardVOS(
    val anchorId: Long,
    val anchorName: String?,
    val anchorHeadUrl: String?,
    val guardLevel: Int,
    val guardName: String?,
    val expireTime: Long
)
