package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep

/**
 * 一张预告背景图: id、图片地址
 */
@Keep
data class VoiceLiveRoomNoticeBackgroundDataListBean(
    val id: Int,
    val imageUrl: String?
)
