package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep

/**
 * 一个运营位: 图片和点击后的跳转地址
 */
@Keep
data class LiveHomevoListDataInfoBean(
    val id: Long,
    val picUrl: String,
    val jumpUrl: String?,
    val title: String?
)
