package com.meltavex.mobile.android.profile.model

import androidx.annotation.Keep

/**
 * 一枚直播活动勋章: 展示图、动态图、有效期与是否正在佩戴(currentUse 为 1)
 */
@Keep
data class LiveActivityMedalInfo(
    val id: Int,
    val name: String?,
    val showUrl: String?,
    val androidGif: String?,
    val onlineState: Int,
    val startTime: Long,
    val endTime: Long,
    val currentUse: Int,
    val medalBackUrl: String?
)
