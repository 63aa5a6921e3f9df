package com.meltavex.mobile.android.friends.beans

import androidx.annotation.Keep

/**
 * 一页关注的人: count 是关注总数。
 */
@Keep
data class FollowListDataBean(
    val count: Int,
    val followerList: MutableList<FollowListFollowerBean>?
)
