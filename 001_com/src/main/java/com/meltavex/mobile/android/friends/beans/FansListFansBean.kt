/*
 * Keep-annotated data class holding one user entry of a fans list: identity, avatar URLs, level
 * numbers and boolean flags, with only followRelationEnum reassignable.
 */
package com.meltavex.mobile.android.friends.beans

import androidx.annotation.Keep

@Keep
data class FansListFansBean(
    // 用户是否有新鲜事的关注
    var followRelationEnum: Int,
    val userHeadUrl: String,
    val userId: Long,
    val userLargeHeadUrl: String,
    val userName: String,

    // 用户等级
    val userLevel: Int,
    // vj 等级
    val vjLevel: Int,
    // 是否是vj或者闪耀之星
    val vj: Boolean,
    // 是否是svip用户
    val s: Boolean,
    val player: Boolean
)
