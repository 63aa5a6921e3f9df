package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep

/**
 * 列表里的一个直播间: liveType 1 视频直播, 2/3/4 语音房类型; 封面、角标、主播、话题标签、城市与观看人数
 */
@Keep
data class HotRoomListDataInfoBean(
    val roomId: Long,
    val liveType: Int,
    val playerId: Long,
    val userName: String?,
    val headUrl: String?,
    val level: Int,
    val title: String?,
    val coverImgUrl: String?,
    val leftMarkImage: String?,
    val activityDecorate: String?,
    val tagId: Int,
    val tagName: String?,
    val city: String?,
    val viewCount: Long,
    /** 0 正在直播, 其他为回放 */
    val liveState: Int
)
