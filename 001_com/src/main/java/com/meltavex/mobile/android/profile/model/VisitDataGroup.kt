package com.meltavex.mobile.android.profile.model

import androidx.annotation.Keep

/**
 * 同一天的访客; date 是那一天的说明(如"今天")。
 */
@Keep
data class VisitDataGroup(
    val date: String?,
    val visitDataList: List<VisitData?>
)
