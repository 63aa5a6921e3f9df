/*
 * Holds one like entry and its publisher as an immutable data record.
 */
package com.meltavex.mobile.android.feed.beans

data class FeedDetailLikeUser(
    val liked_id: Long,
    val liked_status: Int,
    val liked_time: Long,
    val liked_type: Int,
    val publisher: Publisher,
    val uid: Int
)
