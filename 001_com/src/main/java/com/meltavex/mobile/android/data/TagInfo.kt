/*
 * One live tag as the server sends it: id, title, state and creation time.
 */
package com.meltavex.mobile.android.data

import androidx.annotation.Keep

@Keep
data class TagInfo (
    val create_time: Long,
    val id: Int,
    val state: Int,
    val title: String
)
