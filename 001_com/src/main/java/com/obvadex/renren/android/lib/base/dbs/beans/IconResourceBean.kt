/*
 * Room entity for one icon resource, keyed by a caller-assigned iconId, with its image, server
 * version and Int download marker.
 */
package com.obvadex.renren.android.lib.base.dbs.beans

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity
class IconResourceBean(
    @PrimaryKey(autoGenerate = false)
    var iconId: String,
    var smallImg: String,
    var serverVersion: Long,
    var isDownd: Int
)
