/*
 * Holds one live-room watch-history entry as immutable fields, with playerId and roomId as Long
 * and other numbers as Int.
 */
package com.meltavex.mobile.android.profile.model

import androidx.annotation.Keep

@Keep
data class PersonalWatchHistoryLiveRoomBean(
    val activityDecorate: String,
    val city: String,
    val coverImgUrl: String,
    val endTime: String,
    val headUrl: String,
    val leftMarkImage: String,
    val startTime: String,
    val tagName: String,
    val title: String,
    val userName: String,
    val level: Int,
    val linePk: Int,
    val liveState: Int,
    val liveType: Int,
    val playerId: Long,
    val playerType: Int,
    val roomId: Long,
    val tagId: Int,
    val viewCount: Int,
)
