/*
 * Declares the Room database holding account, icon-resource and gift-resource tables at schema
 * version 2; Room generates the implementation, and callers reach each table only through the
 * three abstract DAO getters.
 */
package com.obvadex.renren.android.lib.base.dbs

import androidx.annotation.Keep
import androidx.room.Database
import androidx.room.RoomDatabase
import com.obvadex.renren.android.lib.base.dbs.beans.AccountBean
import com.obvadex.renren.android.lib.base.dbs.beans.GiftResourceBean
import com.obvadex.renren.android.lib.base.dbs.beans.IconResourceBean
import com.obvadex.renren.android.lib.base.dbs.daos.AccountDao
import com.obvadex.renren.android.lib.base.dbs.daos.GiftResourceDao
import com.obvadex.renren.android.lib.base.dbs.daos.IconResourceDao

/**
 * Raising the version drops and recreates all three tables, because the builder in AppRoomUtils
 * uses destructive fallback and adds no migrations.
 */
@Keep
@Database(
    entities = [
        AccountBean::class,
        IconResourceBean::class,
        GiftResourceBean::class
    ], version = 2,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun getAccountDao():AccountDao

    abstract fun getIconResourceDao():IconResourceDao

    abstract fun getGiftResourceDao():GiftResourceDao


}
