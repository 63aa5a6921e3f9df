package com.meltavex.mobile.android.profile.beans

import androidx.annotation.Keep

/**
 * 版本更新提示: type 0/1 为两种提示方式; version 为最新版本号 (如 "6.2.1");
 * theme、description 为弹窗标题和说明, imgUrl、button 为弹窗图和按钮图, buttonUrl 为按钮打开的地址
 */
@Keep
data class LiveConfigForceUoDateDataBean(
    val type: Int?,
    val version: String?,
    val theme: String?,
    val description: String?,
    val imgUrl: String?,
    val button: String?,
    val buttonUrl: String?
)
