package com.meltavex.mobile.android.friends.beans

import androidx.annotation.Keep

/**
 * 关注列表或搜索结果里的一个用户。followRelationEnum 是与我的关系: 0 未关注, 1 已关注, 2 对方关注了我,
 * 3 互相关注; 关注或取消后就地改写。
 */
@Keep
data class FollowListFollowerBean(
    var followRelationEnum: Int,
    val userHeadUrl: String?,
    val userId: Long,
    val userName: String?,
    // 用户等级
    val userLevel: Int
)
