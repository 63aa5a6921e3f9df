/*
 * Stores and reads GiftResourceBean rows in a Room database table keyed by giftId. The constructor
 * builds three adapters, for insert, delete and update, that bind a bean's fields to prepared
 * statements. The write methods run an adapter inside a transaction on the shared RoomDatabase.
 * The read methods take a pooled RoomSQLiteQuery, run it through DBUtil, and map each cursor row
 * back into a GiftResourceBean with the same five-column layout. Each read releases its cursor and
 * query in a finally block.
 */
package com.obvadex.renren.android.lib.base.dbs.daos;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obvadex.renren.android.lib.base.dbs.beans.GiftResourceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GiftResourceDao_Impl implements GiftResourceDao {
    /**
     * Shared database handle; every adapter and query in this class runs against it, so all
     * transactions and reads share one connection pool.
     */
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter<GiftResourceBean> __deletionAdapterOfGiftResourceBean;
    private final EntityInsertionAdapter<GiftResourceBean> __insertionAdapterOfGiftResourceBean;
    private final EntityDeletionOrUpdateAdapter<GiftResourceBean> __updateAdapterOfGiftResourceBean;

    public GiftResourceDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        // Binds in column order giftId, serverVersion, dynamicGraphHex, dynamicGraph, isDownLoad,
        // so placeholder N must stay in step with the Nth column in the INSERT list. With OR
        // ABORT, a constraint failure throws and the statement is abandoned rather than replaced.
        this.__insertionAdapterOfGiftResourceBean = new EntityInsertionAdapter<GiftResourceBean>(roomDatabase) {
            @Override // androidx.room.EntityInsertionAdapter
            public String createQuery() {
                return "INSERT OR ABORT INTO `GiftResourceBean` (`giftId`,`serverVersion`,`dynamicGraphHex`,`dynamicGraph`,`isDownLoad`) VALUES (?,?,?,?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, GiftResourceBean giftResourceBean) {
                // Nullable String fields are bound with bindNull when absent, because bindString
                // does not take a null value.
                if (giftResourceBean.getGiftId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, giftResourceBean.getGiftId());
                }
                // serverVersion and isDownLoad are primitives, so they always bind as integers and
                // never as NULL.
                supportSQLiteStatement.bindLong(2, giftResourceBean.getServerVersion());
                if (giftResourceBean.getDynamicGraphHex() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, giftResourceBean.getDynamicGraphHex());
                }
                if (giftResourceBean.getDynamicGraph() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, giftResourceBean.getDynamicGraph());
                }
                supportSQLiteStatement.bindLong(5, giftResourceBean.isDownLoad());
            }
        };
        // Deletes by giftId alone; the other fields of the passed bean are ignored, so a bean
        // holding only the right giftId is enough to remove the row.
        this.__deletionAdapterOfGiftResourceBean = new EntityDeletionOrUpdateAdapter<GiftResourceBean>(roomDatabase) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public String createQuery() {
                return "DELETE FROM `GiftResourceBean` WHERE `giftId` = ?";
            }

            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, GiftResourceBean giftResourceBean) {
                if (giftResourceBean.getGiftId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, giftResourceBean.getGiftId());
                }
            }
        };
        // Rewrites all five columns of the row whose giftId equals the bean's own giftId. Because
        // the same value fills both SET giftId and WHERE giftId, this update cannot move a row to
        // a new id. For example, a bean with giftId "a" and serverVersion 7 overwrites only the
        // row "a".
        this.__updateAdapterOfGiftResourceBean = new EntityDeletionOrUpdateAdapter<GiftResourceBean>(roomDatabase) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public String createQuery() {
                return "UPDATE OR ABORT `GiftResourceBean` SET `giftId` = ?,`serverVersion` = ?,`dynamicGraphHex` = ?,`dynamicGraph` = ?,`isDownLoad` = ? WHERE `giftId` = ?";
            }

            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, GiftResourceBean giftResourceBean) {
                if (giftResourceBean.getGiftId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, giftResourceBean.getGiftId());
                }
                supportSQLiteStatement.bindLong(2, giftResourceBean.getServerVersion());
                if (giftResourceBean.getDynamicGraphHex() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, giftResourceBean.getDynamicGraphHex());
                }
                if (giftResourceBean.getDynamicGraph() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, giftResourceBean.getDynamicGraph());
                }
                supportSQLiteStatement.bindLong(5, giftResourceBean.isDownLoad());
                // Placeholder 6 is the WHERE key. It is bound from the same getter as placeholder
                // 1, so both always carry the same value.
                if (giftResourceBean.getGiftId() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, giftResourceBean.getGiftId());
                }
            }
        };
    }

    /**
     * Empty because every column maps to a String or an integer type, so no type converter classes
     * are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override // com.obvadex.renren.android.lib.base.dbs.daos.GiftResourceDao
    public void insertGiftResource(GiftResourceBean... giftResourceBeanArr) {
        // Blocking call; it is rejected while a suspending transaction is active, which keeps this
        // call off that transaction's connection.
        this.__db.assertNotSuspendingTransaction();
        // The whole varargs batch shares one transaction. If inserting the second of three beans
        // throws, setTransactionSuccessful is skipped, endTransaction rolls back, and the first
        // insert is undone too.
        this.__db.beginTransaction();
        try {
            // One prepared statement is acquired and re-bound for each bean in the array. An empty
            // array inserts nothing and still commits.
            this.__insertionAdapterOfGiftResourceBean.insert(giftResourceBeanArr);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.obvadex.renren.android.lib.base.dbs.daos.GiftResourceDao
    public void updateGiftResource(GiftResourceBean... giftResourceBeanArr) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handleMultiple returns the number of rows changed, but the count is dropped here. A
            // bean whose giftId matches no row changes nothing and raises no error.
            this.__updateAdapterOfGiftResourceBean.handleMultiple(giftResourceBeanArr);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.obvadex.renren.android.lib.base.dbs.daos.GiftResourceDao
    public void deleteGiftResource(GiftResourceBean... giftResourceBeanArr) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Same all-or-nothing batch as update; deleting a giftId that is not stored is a
            // no-op.
            this.__deletionAdapterOfGiftResourceBean.handleMultiple(giftResourceBeanArr);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.obvadex.renren.android.lib.base.dbs.daos.GiftResourceDao
    public List<GiftResourceBean> getAllGiftResource() {
        // The second argument is the number of bind arguments, zero here. The query object comes
        // from a shared pool and must be released in the finally block below.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM giftresourcebean", 0);
        this.__db.assertNotSuspendingTransaction();
        // The false flag keeps the live cursor instead of copying it, and the null signal means
        // the query cannot be cancelled.
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // Columns are looked up by name, so the mapping does not depend on the column order in
            // SELECT *. A missing column throws before any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "giftId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "serverVersion");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "dynamicGraphHex");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "dynamicGraph");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "isDownLoad");
            // getCount sizes the list up front so it does not grow while rows are added.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // Constructor order differs from the cursor lookups only by name: giftId,
                // serverVersion, dynamicGraphHex, dynamicGraph, isDownLoad. String columns are
                // checked with isNull so a NULL stays null instead of being read through
                // getString.
                arrayList.add(new GiftResourceBean(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.getLong(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.getInt(columnIndexOrThrow5)));
            }
            // An empty table yields an empty list, never null.
            return arrayList;
        } finally {
            // The cursor is closed before the query goes back to the pool, and this order holds
            // even when mapping throws.
            query.close();
            acquire.release();
        }
    }

    @Override // com.obvadex.renren.android.lib.base.dbs.daos.GiftResourceDao
    public GiftResourceBean getGiftResourceById(String str) {
        // SQLite treats == like =, so a null id binds NULL and matches no row, and the method then
        // returns null.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM giftresourcebean WHERE  giftId ==?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.__db.assertNotSuspendingTransaction();
        GiftResourceBean giftResourceBean = null;
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "giftId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "serverVersion");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "dynamicGraphHex");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "dynamicGraph");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "isDownLoad");
            // Only the first row is read; any further rows with the same giftId are ignored.
            if (query.moveToFirst()) {
                giftResourceBean = new GiftResourceBean(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.getLong(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.getInt(columnIndexOrThrow5));
            }
            // Null when no row matched, so callers must check before use.
            return giftResourceBean;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override // com.obvadex.renren.android.lib.base.dbs.daos.GiftResourceDao
    public GiftResourceBean getGiftResourceDownLoadById(String str) {
        // Adds isDownLoad == 1 to the id match. A row stored with giftId "a" and isDownLoad 2
        // gives null here, while getGiftResourceById("a") still returns it.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM giftresourcebean WHERE  giftId ==? and isDownLoad == 1", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.__db.assertNotSuspendingTransaction();
        GiftResourceBean giftResourceBean = null;
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "giftId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "serverVersion");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "dynamicGraphHex");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "dynamicGraph");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "isDownLoad");
            if (query.moveToFirst()) {
                giftResourceBean = new GiftResourceBean(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.getLong(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.getInt(columnIndexOrThrow5));
            }
            return giftResourceBean;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override // com.obvadex.renren.android.lib.base.dbs.daos.GiftResourceDao
    public GiftResourceBean getGiftResourceDownLoadIngById(String str) {
        // Same shape as the query above but requires isDownLoad == 2, so for any one giftId at
        // most one of these two methods finds the row.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM giftresourcebean WHERE  giftId ==? and isDownLoad == 2", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.__db.assertNotSuspendingTransaction();
        GiftResourceBean giftResourceBean = null;
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "giftId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "serverVersion");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "dynamicGraphHex");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "dynamicGraph");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "isDownLoad");
            if (query.moveToFirst()) {
                giftResourceBean = new GiftResourceBean(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.getLong(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.getInt(columnIndexOrThrow5));
            }
            return giftResourceBean;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override // com.obvadex.renren.android.lib.base.dbs.daos.GiftResourceDao
    public List<GiftResourceBean> getGiftResourceByIsDownload(int i) {
        // The int argument is bound as a long and compared directly, so any value, including 0 or
        // negatives, is a valid filter. A value no row holds yields an empty list.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM giftresourcebean WHERE isDownLoad ==?", 1);
        acquire.bindLong(1, i);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "giftId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "serverVersion");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "dynamicGraphHex");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "dynamicGraph");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "isDownLoad");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(new GiftResourceBean(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.getLong(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.getInt(columnIndexOrThrow5)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override // com.obvadex.renren.android.lib.base.dbs.daos.GiftResourceDao
    public List<GiftResourceBean> getGiftResourceDownloadSuccess() {
        // Gives the same rows as getGiftResourceByIsDownload(1), with the value fixed in the SQL
        // so no bind is needed.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM giftresourcebean WHERE isDownLoad == 1", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "giftId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "serverVersion");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "dynamicGraphHex");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "dynamicGraph");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "isDownLoad");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(new GiftResourceBean(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.getLong(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.getInt(columnIndexOrThrow5)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }
}
