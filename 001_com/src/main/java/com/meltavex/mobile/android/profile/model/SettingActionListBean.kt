package com.meltavex.mobile.android.profile.model

import androidx.annotation.Keep

/**
 * 设置页的一行: 显示的名称与点击后的动作类型
 */
@Keep
data class SettingActionListBean(
    val actionName: String,
    val actionType: Int
)
