package com.meltavex.mobile.android.profile.model

import androidx.annotation.Keep

/**
 * 一条最近动态: 编号、类型、发布者与封面图
 */
@Keep
data class PersonalIndexFeedDataBean(
    val feedId: Long,
    val feedType: Int,
    val publisherId: Long,
    val coverUrl: String?
)
