package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep

/**
 * 榜单一项的用户信息
 */
@Keep
data class LiveRankInfoUserBean(
    val headUrl: String? = null,
    val iframeUrl: String? = null,
    val nickName: String? = null
)
