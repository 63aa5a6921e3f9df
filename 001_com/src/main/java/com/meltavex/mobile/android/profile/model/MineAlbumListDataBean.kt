package com.meltavex.mobile.android.profile.model

import androidx.annotation.Keep

/**
 * 一个相册: 编号、名称、封面缩略图与照片数。
 */
@Keep
data class MineAlbumListDataBean(
    val id: Long,
    val name: String?,
    val thumb_url: String?,
    val photoCount: Int
)
