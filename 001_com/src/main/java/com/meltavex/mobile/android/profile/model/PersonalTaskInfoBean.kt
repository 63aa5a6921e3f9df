package com.meltavex.mobile.android.profile.model

import androidx.annotation.Keep

/**
 * 一个任务: 名称、说明、奖励说明、进度(progress/target)与状态: 0 进行中, 1 可领取, 2 已领取。
 */
@Keep
data class PersonalTaskInfoBean(
    val taskId: Long,
    val title: String?,
    val description: String?,
    val reward: String?,
    val progress: Int,
    val target: Int,
    val status: Int
)
