package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep

/**
 * 话题下的一个直播间: 封面、左右角标、主播等级与昵称、话题名和标题、城市、观看人数
 */
@Keep
data class LiveTopicListBeanRoomInfo(
    val roomId: Long,
    val coverUrl: String?,
    val typeLeftUrl: String?,
    val typeRightUrl: String?,
    val level: Int,
    val nickName: String?,
    val topicName: String,
    val title: String?,
    val city: String?,
    val userCount: Long
)
