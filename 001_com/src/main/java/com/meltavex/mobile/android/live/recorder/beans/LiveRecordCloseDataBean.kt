/*
 * Close-response payload: cover URL, title, a result flag, gift, like and viewer counts, and like
 * and viewer totals.
 */
package com.meltavex.mobile.android.live.recorder.beans

import androidx.annotation.Keep

@Keep
data class LiveRecordCloseDataBean(
    val coverImgUrl: String,
    val giftCount: Int,
    val likeCount: Int,
    val likeTotalCount: Int,
    val result: Boolean,
    val title: String,
    val viewerCount: Int,
    val viewerTotalCount: Int
)
