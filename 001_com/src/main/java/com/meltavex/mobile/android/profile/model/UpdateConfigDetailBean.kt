package com.meltavex.mobile.android.profile.model

import androidx.annotation.Keep

/**
 * 一个设置项: value 为新值, type 为设置项编号
 */
@Keep
data class UpdateConfigDetailBean(
    val value: Int,
    val type: Int
)
