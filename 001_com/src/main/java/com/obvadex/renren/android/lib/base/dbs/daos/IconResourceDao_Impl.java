/*
 * Keeps IconResourceBean rows in a Room table keyed by iconId, with the same structure as the gift
 * resource DAO but four columns. Insert, delete and update adapters bind bean fields to
 * statements, and the write methods run them in a transaction on the shared RoomDatabase. The read
 * methods take a pooled query, map cursor rows by column name into IconResourceBean, and close the
 * cursor and release the query in finally.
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

import com.obvadex.renren.android.lib.base.dbs.beans.IconResourceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class IconResourceDao_Impl implements IconResourceDao {
    /**
     * Database handle shared by the three adapters and all read queries.
     */
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter<IconResourceBean> __deletionAdapterOfIconResourceBean;
    private final EntityInsertionAdapter<IconResourceBean> __insertionAdapterOfIconResourceBean;
    private final EntityDeletionOrUpdateAdapter<IconResourceBean> __updateAdapterOfIconResourceBean;

    public IconResourceDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        // Placeholders follow the column list iconId, smallImg, serverVersion, isDownd. Reordering
        // one side without the other would write values into the wrong columns. OR ABORT makes a
        // constraint failure throw instead of overwriting.
        this.__insertionAdapterOfIconResourceBean = new EntityInsertionAdapter<IconResourceBean>(roomDatabase) {
            @Override // androidx.room.EntityInsertionAdapter
            public String createQuery() {
                return "INSERT OR ABORT INTO `IconResourceBean` (`iconId`,`smallImg`,`serverVersion`,`isDownd`) VALUES (?,?,?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, IconResourceBean iconResourceBean) {
                // iconId and smallImg may be null and are bound as SQL NULL in that case.
                if (iconResourceBean.getIconId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, iconResourceBean.getIconId());
                }
                if (iconResourceBean.getSmallImg() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, iconResourceBean.getSmallImg());
                }
                supportSQLiteStatement.bindLong(3, iconResourceBean.getServerVersion());
                // isDownd is an int widened to long. It is the same value the isDownd queries
                // below compare against.
                supportSQLiteStatement.bindLong(4, iconResourceBean.isDownd());
            }
        };
        // Only iconId takes part in the delete; smallImg, serverVersion and isDownd on the passed
        // bean are not read.
        this.__deletionAdapterOfIconResourceBean = new EntityDeletionOrUpdateAdapter<IconResourceBean>(roomDatabase) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public String createQuery() {
                return "DELETE FROM `IconResourceBean` WHERE `iconId` = ?";
            }

            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, IconResourceBean iconResourceBean) {
                if (iconResourceBean.getIconId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, iconResourceBean.getIconId());
                }
            }
        };
        // Sets all four columns on the row matched by the bean's current iconId. The key is bound
        // from the same getter twice, so an update only rewrites an existing row and never renames
        // it.
        this.__updateAdapterOfIconResourceBean = new EntityDeletionOrUpdateAdapter<IconResourceBean>(roomDatabase) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public String createQuery() {
                return "UPDATE OR ABORT `IconResourceBean` SET `iconId` = ?,`smallImg` = ?,`serverVersion` = ?,`isDownd` = ? WHERE `iconId` = ?";
            }

            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, IconResourceBean iconResourceBean) {
                if (iconResourceBean.getIconId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, iconResourceBean.getIconId());
                }
                if (iconResourceBean.getSmallImg() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, iconResourceBean.getSmallImg());
                }
                supportSQLiteStatement.bindLong(3, iconResourceBean.getServerVersion());
                supportSQLiteStatement.bindLong(4, iconResourceBean.isDownd());
                // Placeholder 5 is the WHERE key and must match placeholder 1.
                if (iconResourceBean.getIconId() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, iconResourceBean.getIconId());
                }
            }
        };
    }

    /**
     * No type converters are needed, because every column is a String or an integer.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override // com.obvadex.renren.android.lib.base.dbs.daos.IconResourceDao
    public void insertIconResource(IconResourceBean... iconResourceBeanArr) {
        // Blocking write; it must not run while a suspending transaction is open.
        this.__db.assertNotSuspendingTransaction();
        // All beans in the varargs array commit together. A failure on any one leaves
        // setTransactionSuccessful uncalled, so endTransaction rolls back the earlier ones.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfIconResourceBean.insert(iconResourceBeanArr);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.obvadex.renren.android.lib.base.dbs.daos.IconResourceDao
    public void updateIconResource(IconResourceBean... iconResourceBeanArr) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The changed-row count from handleMultiple is discarded. A bean whose iconId is not
            // stored is silently skipped.
            this.__updateAdapterOfIconResourceBean.handleMultiple(iconResourceBeanArr);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.obvadex.renren.android.lib.base.dbs.daos.IconResourceDao
    public void deleteIconResource(IconResourceBean... iconResourceBeanArr) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Deleting ids that are absent changes nothing and still commits.
            this.__deletionAdapterOfIconResourceBean.handleMultiple(iconResourceBeanArr);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.obvadex.renren.android.lib.base.dbs.daos.IconResourceDao
    public List<IconResourceBean> getAllIconResource() {
        // A zero-argument pooled query. Its release in finally returns it for reuse.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM iconresourcebean", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // Name-based lookups throw at once if the table lacks a column, before any row is
            // mapped.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "iconId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "smallImg");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "serverVersion");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "isDownd");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // Constructor arguments run iconId, smallImg, serverVersion, isDownd. Only the two
                // String columns go through isNull, since the primitives cannot hold null.
                arrayList.add(new IconResourceBean(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.getLong(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4)));
            }
            // An empty table gives an empty list, never null.
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override // com.obvadex.renren.android.lib.base.dbs.daos.IconResourceDao
    public IconResourceBean getIconResourceById(String str) {
        // Passing null binds NULL, and since NULL == NULL is not true in SQL, the result is null
        // rather than a row with a null id.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM iconresourcebean WHERE  iconId ==?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.__db.assertNotSuspendingTransaction();
        IconResourceBean iconResourceBean = null;
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "iconId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "smallImg");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "serverVersion");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "isDownd");
            // Reads only the first matching row; when there is none, the method returns null.
            if (query.moveToFirst()) {
                iconResourceBean = new IconResourceBean(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.getLong(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4));
            }
            return iconResourceBean;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override // com.obvadex.renren.android.lib.base.dbs.daos.IconResourceDao
    public List<IconResourceBean> getIconResourceByIsDownd(int i) {
        // Any int is accepted as the filter. For example, 1 returns the same rows as
        // getIconResourceDownloadSuccess, and a value no row holds returns an empty list.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM iconresourcebean WHERE isDownd ==?", 1);
        acquire.bindLong(1, i);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "iconId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "smallImg");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "serverVersion");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "isDownd");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(new IconResourceBean(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.getLong(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override // com.obvadex.renren.android.lib.base.dbs.daos.IconResourceDao
    public List<IconResourceBean> getIconResourceDownloadSuccess() {
        // Fixed filter isDownd == 1, equal to calling getIconResourceByIsDownd(1) without a bind
        // argument.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM iconresourcebean WHERE isDownd == 1", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "iconId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "smallImg");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "serverVersion");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "isDownd");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(new IconResourceBean(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.getLong(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4)));
            }
            return arrayList;
        } finally {
            // The cursor closes before the pooled query is released, on both the normal and the
            // exceptional path.
            query.close();
            acquire.release();
        }
    }
}
