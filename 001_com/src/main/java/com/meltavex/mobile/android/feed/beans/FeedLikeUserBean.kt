/*
 * Response body for one like record; unlike FeedDetailLikeUser, uid and liked_status are Long and
 * it adds icon_url.
 */
package com.meltavex.mobile.android.feed.beans

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

data class FeedLikeUserBean(
    val uid: Long,
    val icon_url: String,
    val liked_id: Long,
    val liked_status: Long,
    val liked_time: Long,
    val liked_type: Int,
    val publisher: Publisher
) : BaseResponseBean()
