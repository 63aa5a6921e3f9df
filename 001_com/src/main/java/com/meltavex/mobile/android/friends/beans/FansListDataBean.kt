package com.meltavex.mobile.android.friends.beans

import androidx.annotation.Keep

/**
 * 一页粉丝: count 是粉丝总数。
 */
@Keep
data class FansListDataBean(
    val count: Int,
    val fansList: MutableList<FansListFansBean>?
)
