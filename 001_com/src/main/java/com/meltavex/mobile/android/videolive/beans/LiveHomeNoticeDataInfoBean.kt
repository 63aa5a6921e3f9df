package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep

/**
 * 一条直播预告: 主播、标题、开播时间、是否已读
 */
@Keep
data class LiveHomeNoticeDataInfoBean(
    val id: Long,
    val roomId: Long,
    val playerId: Long,
    val userName: String?,
    val headUrl: String?,
    val title: String?,
    val startTime: Long,
    val state: Int,
    val isRead: Int
)
