package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep

/**
 * 点赞飘出的图标; id 是本地已下载图标文件的 id
 */
@Keep
data class VideoLiveLikePicBean(
    val id: Long? = null
)
