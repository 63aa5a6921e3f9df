package com.meltavex.mobile.android.live.bean

import androidx.annotation.Keep

/**
 * 观众的头像地址
 */
@Keep
data class RoomUserUrls(
        val head_url: String?
)
