/*
 * Room entity for one gift resource, keyed by a caller-assigned unique giftId, storing its server
 * version, graph data and an Int download marker.
 */
package com.obvadex.renren.android.lib.base.dbs.beans

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity
class GiftResourceBean(
    @PrimaryKey(autoGenerate = false)
    var giftId: String,
    var serverVersion: Long,
    var dynamicGraphHex: String,
    var dynamicGraph: String,
    var isDownLoad: Int
)
