package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep

/**
 * 榜单前三名的一项: 用户信息(头像、头像框、昵称)、是否在线和所在房间 id(大于 0 才有房间)
 */
@Keep
data class LiveRankInfoListBean(
    val userId: Long = 0,
    val value: Long = 0,
    val onLine: Boolean = false,
    val roomId: Long = 0,
    val userInfo: LiveRankInfoUserBean = LiveRankInfoUserBean()
)
