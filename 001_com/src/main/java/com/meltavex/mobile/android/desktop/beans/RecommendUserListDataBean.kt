package com.meltavex.mobile.android.desktop.beans

import androidx.annotation.Keep
import com.meltavex.mobile.android.friends.beans.FollowListFollowerBean

/**
 * 一页搜索到的用户
 */
@Keep
data class RecommendUserListDataBean(
    val count: Int,
    val data: List<FollowListFollowerBean?>?
)
