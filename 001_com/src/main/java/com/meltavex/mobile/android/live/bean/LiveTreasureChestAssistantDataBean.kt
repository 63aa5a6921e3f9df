package com.meltavex.mobile.android.live.bean

import androidx.annotation.Keep

/**
 * direction：特权小助手data
 */
@Keep
data class LiveTreasureChestAssistantDataBean(
    val isGameAssistantBaiBaoXiang: Boolean,
    val gameAssistantBaiBaoXiangEndTime: Long,
    val isGameAssistantXunBao: Boolean,
    val gameAssistantXunBaoEndTime: Long,
    val info: LiveTreasureChestAssistantDataInfoBean?
)
