package com.meltavex.mobile.android.profile.model

import androidx.annotation.Keep

/**
 * 编辑资料页的用户资料。gender: 0 未设置, 1 男, 2 女; 生日各项为 0 表示未设置; 背景最多 5 张。
 */
@Keep
data class UserInfoDataBean(
    val userId: Long,
    val nickname: String?,
    val headUrl: String?,
    val gender: Int,
    val birthYear: Int,
    val birthMonth: Int,
    val birthDay: Int,
    val provinceId: Int,
    val provinceName: String?,
    val cityId: Int,
    val cityName: String?,
    val backgroundList: MutableList<BackgroundListBean>?
)
