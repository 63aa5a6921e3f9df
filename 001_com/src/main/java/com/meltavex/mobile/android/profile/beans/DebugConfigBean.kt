package com.meltavex.mobile.android.profile.beans

import androidx.annotation.Keep

/**
 * 调试配置的一项: 标题与当前开关状态
 */
@Keep
data class DebugConfigBean(
    val title: String?,
    var isChecked: Boolean
)
