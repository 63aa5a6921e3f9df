package com.meltavex.mobile.android.profile.model

import androidx.annotation.Keep

/**
 * 一张主页背景: id 用于删除, mainUrl 是图片地址。
 */
@Keep
data class BackgroundListBean(
    val id: Int,
    val mainUrl: String?
)
