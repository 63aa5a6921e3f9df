package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * 一个游戏: 名称、图标和打开的页面地址
 */
@Keep
data class LiveGameBoxDataBean(
    val id: Int,
    val name: String?,
    val iconUrl: String?,
    val jumpUrl: String = ""
)
