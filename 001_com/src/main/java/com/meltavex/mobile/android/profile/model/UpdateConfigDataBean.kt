package com.meltavex.mobile.android.profile.model

import androidx.annotation.Keep

/**
 * 批量修改用户设置项的请求体
 */
@Keep
data class UpdateConfigDataBean(
    val userConfigDetails: ArrayList<UpdateConfigDetailBean>,
    val userId: Long
)
