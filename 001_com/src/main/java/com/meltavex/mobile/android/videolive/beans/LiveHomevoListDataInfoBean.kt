package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep

/**
 * 一个运营位: 图片和点击后的跳转地址
 */
@Keep
data class LiveHomevoListDataInfoBean(
    val id: Long,
    val picUrl: String,
    val jumpUrl: String?,
    val title: String?,
    /** 1 网页链接, 2 话题 id, 3 视频直播间 JSON, 4 语音房 JSON, 5 用户 id */
    val bannerType: Int,
    val bannerGoto: String
)
