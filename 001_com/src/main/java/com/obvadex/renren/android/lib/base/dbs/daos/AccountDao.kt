/*
 * Room DAO over the accountbean table. Insert, update and delete take any number of AccountBean
 * rows, a lookup by userId returns a list, and both listings put the newest addTime first.
 */
package com.obvadex.renren.android.lib.base.dbs.daos

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.obvadex.renren.android.lib.base.dbs.beans.AccountBean

@Keep
@Dao
interface AccountDao {

    @Insert
    fun addAccount(vararg accountBean: AccountBean)

    /**
     * Returns an empty list when no row has this userId.
     */
    @Query("SELECT * FROM accountbean WHERE userId ==:id")
    fun getAccountById(id: Long): MutableList<AccountBean>

    @Update
    fun updateSessionBean(vararg accountBean: AccountBean)

    @Delete
    fun deleteAccount(vararg accountBean: AccountBean)

    @Query("SELECT * FROM accountbean order by addTime desc")
    fun getAllAccount(): MutableList<AccountBean>

    /**
     * Uses the same ordering as getAllAccount but leaves out rows whose userId equals id.
     */
    @Query("SELECT * FROM accountbean where userId !=:id order by addTime desc")
    fun getAllAccountIgnoreId(id: Long): MutableList<AccountBean>
}
