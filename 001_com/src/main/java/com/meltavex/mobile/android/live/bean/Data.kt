/*
 * Holds one live room record as read-only values: push and play URLs, start and end times, viewer
 * and like counts, state codes and cover image details.
 */
package com.meltavex.mobile.android.live.bean

import androidx.annotation.Keep

@Keep
data class Data(
    val activity_id: String,
    val channelType: Int,
    val cover_img_url: String,
    val cover_img_width: Int,
    val data: String,
    val end_time: Long,
    val gag_state: Int,
    val head_url: String,
    val ip: String,
    val lbs_json: String,
    val like_count: Int,
    val like_total_count: Int,
    val lineLiveAuthUrl: String,
    val link: String,
    val live_room_id: Long,
    val live_state: Int,
    val name: String,
    val play_url: String,
    val player_id: Int,
    val push_url: String,
    val salt: String,
    val sourceState: Int,
    val start_time: Long,
    val text: String,
    val title: String,
    val viewer_count: Int,
    val viewer_total_count: Int
)
