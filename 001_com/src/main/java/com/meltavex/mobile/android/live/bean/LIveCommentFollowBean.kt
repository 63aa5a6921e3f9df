/*
 * Immutable record of a sender's id, name, room, guard flag, and user and VIP levels.
 */
package com.meltavex.mobile.android.live.bean

import androidx.annotation.Keep

@Keep
data class LIveCommentFollowBean(
    val fromId: Int,
    val fromName: String,
    val isGuard: Int,
    val roomId: Int,
    val userLevel: Int,
    val vipImg: String,
    val vipLevel: Int
)
