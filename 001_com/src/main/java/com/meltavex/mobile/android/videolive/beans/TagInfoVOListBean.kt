/*
 * Immutable holder of a tag's id, title, state and creation time.
 */
package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep

@Keep
data class TagInfoVOListBean(
    val id: Int,
    val title: String,
    val state: Int,
    val createTime: Long
)
