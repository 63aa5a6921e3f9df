/*
 * Holds a single comment's Long identifier, with data-class value equality.
 */
package com.meltavex.mobile.android.live.bean

import androidx.annotation.Keep

@Keep
data class LiveCommentListDataBean (
    val commentId: Long,
)
