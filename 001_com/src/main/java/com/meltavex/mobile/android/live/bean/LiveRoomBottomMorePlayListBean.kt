/*
 * One entry of a list: a drawable resource id, a new-item flag and a jump URL.
 */
package com.meltavex.mobile.android.live.bean

import androidx.annotation.Keep

@Keep
data class LiveRoomBottomMorePlayListBean(
    val resDrawable: Int,
    val isNewPlay: Boolean,
    val jumpUrl: String
)
