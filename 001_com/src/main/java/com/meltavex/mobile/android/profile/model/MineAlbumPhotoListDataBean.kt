package com.meltavex.mobile.android.profile.model

import androidx.annotation.Keep

/**
 * 相册里的一张照片: 编号、原图与缩略图地址
 */
@Keep
data class MineAlbumPhotoListDataBean(
    val id: Long,
    val url: String?,
    val thumb_url: String?
)
