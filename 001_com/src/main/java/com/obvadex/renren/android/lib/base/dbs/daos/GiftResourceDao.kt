/*
 * Room DAO over the giftresourcebean table, looked up by the string giftId, with queries that
 * filter on the isDownLoad state column. Single-row lookups return null when nothing matches, and
 * list queries return an empty list.
 */
package com.obvadex.renren.android.lib.base.dbs.daos

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.obvadex.renren.android.lib.base.dbs.beans.GiftResourceBean

@Keep
@Dao
interface GiftResourceDao{

    @Insert
    fun insertGiftResource(vararg giftresourcebean: GiftResourceBean)

    /**
     * Nullable single result: with no match Room returns null, and with several matches it maps
     * the first row.
     */
    @Query("SELECT * FROM giftresourcebean WHERE  giftId ==:id")
    fun getGiftResourceById(id: String): GiftResourceBean?

    @Update
    fun updateGiftResource(vararg giftresourcebean: GiftResourceBean)

    @Delete
    fun deleteGiftResource(vararg giftresourcebean: GiftResourceBean)

    @Query("SELECT * FROM giftresourcebean")
    fun getAllGiftResource(): List<GiftResourceBean>

    /**
     * Filters on any isDownLoad value. The fixed-value queries below treat 1 and 2 as distinct
     * states.
     */
    @Query("SELECT * FROM giftresourcebean WHERE isDownLoad ==:isDownload")
    fun getGiftResourceByIsDownload(isDownload: Int): List<GiftResourceBean>

    /**
     * Returns the row only while its isDownLoad is 1. The same giftId gives null while the value
     * is 2 or anything else.
     */
    @Query("SELECT * FROM giftresourcebean WHERE  giftId ==:id and isDownLoad == 1")
    fun getGiftResourceDownLoadById(id: String): GiftResourceBean?

    @Query("SELECT * FROM giftresourcebean WHERE  giftId ==:id and isDownLoad == 2")
    fun getGiftResourceDownLoadIngById(id: String): GiftResourceBean?

    @Query("SELECT * FROM giftresourcebean WHERE isDownLoad == 1")
    fun getGiftResourceDownloadSuccess(): List<GiftResourceBean>
}
