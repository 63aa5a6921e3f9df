/*
 * Room DAO over the iconresourcebean table, looked up by the string iconId, with download state
 * filtered on the isDownd column. It mirrors the gift resource DAO, but its state column has a
 * different name.
 */
package com.obvadex.renren.android.lib.base.dbs.daos

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.obvadex.renren.android.lib.base.dbs.beans.IconResourceBean

@Keep
@Dao
interface IconResourceDao{

    @Insert
    fun insertIconResource(vararg iconresourcebean: IconResourceBean)

    /**
     * A null id binds SQL NULL, which equals no row, so the result is null.
     */
    @Query("SELECT * FROM iconresourcebean WHERE  iconId ==:id")
    fun getIconResourceById(id: String?): IconResourceBean?

    @Update
    fun updateIconResource(vararg iconresourcebean: IconResourceBean)

    @Delete
    fun deleteIconResource(vararg iconresourcebean: IconResourceBean)

    @Query("SELECT * FROM iconresourcebean")
    fun getAllIconResource(): List<IconResourceBean>

    /**
     * Returns the rows with any given isDownd value. getIconResourceDownloadSuccess is the fixed
     * case isDownd == 1.
     */
    @Query("SELECT * FROM iconresourcebean WHERE isDownd ==:isDownd")
    fun getIconResourceByIsDownd(isDownd: Int): List<IconResourceBean>?

    @Query("SELECT * FROM iconresourcebean WHERE isDownd == 1")
    fun getIconResourceDownloadSuccess(): List<IconResourceBean>
}
