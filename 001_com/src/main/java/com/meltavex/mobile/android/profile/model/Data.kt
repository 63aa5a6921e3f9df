package com.meltavex.mobile.android.profile.model

import androidx.annotation.Keep

/**
 * 最近访客: 按天分组的访客, 今天的访客数, 当前用户是否 vip(vip 才能看到全部访客)。
 */
@Keep
data class Data(
    val dataList: List<VisitDataGroup>,
    val todayCount: Int,
    val vip: Boolean
)
