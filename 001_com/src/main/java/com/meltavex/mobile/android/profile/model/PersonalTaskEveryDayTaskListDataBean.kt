package com.meltavex.mobile.android.profile.model

import androidx.annotation.Keep

/**
 * 一组任务(每日任务、全部任务或今日签到任务)与其中已完成的个数。
 */
@Keep
data class PersonalTaskEveryDayTaskListDataBean(
    val taskList: List<PersonalTaskInfoBean>?,
    val finishedCount: Int,
    val totalCount: Int
)
