/*
 * Lazily builds one shared AppDatabase and hands out its DAOs, using the context held by
 * ObvaDexBaseModuleHelper. The first DAO request builds the database under a lock. Later requests
 * reuse it until closeDb clears it, after which the next request builds a fresh one. Queries are
 * allowed on the main thread, so callers may block the UI.
 */
package com.obvadex.renren.android.lib.base.dbs

import android.content.Context
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.obvadex.renren.android.lib.base.config.ObvaDexBaseModuleHelper
import com.obvadex.renren.android.lib.base.dbs.daos.AccountDao
import com.obvadex.renren.android.lib.base.dbs.daos.GiftResourceDao
import com.obvadex.renren.android.lib.base.dbs.daos.IconResourceDao

object AppRoomUtils {

    @Volatile
    private var appDatabase: AppDatabase? = null

    /**
     * Uses double-checked locking: the volatile read skips the lock once a database exists, and
     * the second check inside synchronized stops two racing threads from each building an
     * instance.
     */
    private fun getAppCommonDatabase(context: Context): AppDatabase {
        return appDatabase ?: synchronized(this) {
            appDatabase ?: (Room.databaseBuilder(
                context,
                AppDatabase::class.java, getCommonDataBaseName()
            ).allowMainThreadQueries()
                // 版本升级时删除旧数据，不做迁移
                .fallbackToDestructiveMigration()
                .build() as AppDatabase).also { appDatabase = it }
        }
    }


    /**
     * Every DAO getter depends on the context held by ObvaDexBaseModuleHelper.
     */
    private fun getContext(): Context {
        return ObvaDexBaseModuleHelper.instance().context
    }

    /**
     * Takes the same lock as the builder, so a close cannot interleave with a concurrent build; a
     * DAO obtained before closing still points at the closed database.
     */
    fun closeDb() {
        synchronized(this) {
            appDatabase?.close()
            appDatabase = null
        }
    }

    fun getAccountDao():AccountDao{
        return getAppCommonDatabase(getContext()).getAccountDao();
    }

    fun getGiftResourceDao():GiftResourceDao{
            return getAppCommonDatabase(getContext()).getGiftResourceDao();
    }

    fun getIconResourceDao():IconResourceDao{
            return getAppCommonDatabase(getContext()).getIconResourceDao();
    }

    /**
     * Changing this name opens a separate database file, and data already stored under the old
     * name is not read.
     */
    private fun getCommonDataBaseName():String{
        return "ren_ren_common_db";
    }

    /**
     * Moves a version 1 schema to version 2 by creating a Fruit table with an integer id primary
     * key and a text name.
     */
    var MIGRATION_1_2: Migration = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE `Fruit` (`id` INTEGER, "
                        + "`name` TEXT, PRIMARY KEY(`id`))"
            )
        }
    }



}
