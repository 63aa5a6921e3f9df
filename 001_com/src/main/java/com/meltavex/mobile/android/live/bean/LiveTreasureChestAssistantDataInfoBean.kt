package com.meltavex.mobile.android.live.bean

import androidx.annotation.Keep

/**
 *@dirction：小助手信息
 */
@Keep
data class LiveTreasureChestAssistantDataInfoBean(
    val guo: Int,
    val showText: String,
    val days: Int,
    val info: String
)
