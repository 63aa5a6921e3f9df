package com.obvadex.renren.android.lib.base.dbs;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.RoomMasterTable;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.obvadex.renren.android.lib.base.dbs.daos.AccountDao;
import com.obvadex.renren.android.lib.base.dbs.daos.AccountDao_Impl;
import com.obvadex.renren.android.lib.base.dbs.daos.GiftResourceDao;
import com.obvadex.renren.android.lib.base.dbs.daos.GiftResourceDao_Impl;
import com.obvadex.renren.android.lib.base.dbs.daos.IconResourceDao;
import com.obvadex.renren.android.lib.base.dbs.daos.IconResourceDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room's implementation of AppDatabase (version 2): the three entity tables, their schema check on
 * open, and the DAOs over them. The identity hash is written into room_master_table on create and
 * checked on every open.
 */
@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
    private static final String IDENTITY_HASH = "df8493484e22259b48f0cd6e05a9bed8";

    private volatile AccountDao _accountDao;
    private volatile IconResourceDao _iconResourceDao;
    private volatile GiftResourceDao _giftResourceDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `AccountBean` (`userId` INTEGER NOT NULL, `account` TEXT NOT NULL, `pwd` TEXT NOT NULL, `headUrl` TEXT NOT NULL, `userName` TEXT NOT NULL, `registerTime` INTEGER NOT NULL, `registerTimeAwayNow` TEXT NOT NULL, `secretKey` TEXT NOT NULL, `sessionKey` TEXT NOT NULL, `ticket` TEXT NOT NULL, `uniqKey` TEXT NOT NULL, `webTicket` TEXT NOT NULL, `addTime` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `IconResourceBean` (`iconId` TEXT NOT NULL, `smallImg` TEXT NOT NULL, `serverVersion` INTEGER NOT NULL, `isDownd` INTEGER NOT NULL, PRIMARY KEY(`iconId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `GiftResourceBean` (`giftId` TEXT NOT NULL, `serverVersion` INTEGER NOT NULL, `dynamicGraphHex` TEXT NOT NULL, `dynamicGraph` TEXT NOT NULL, `isDownLoad` INTEGER NOT NULL, PRIMARY KEY(`giftId`))");
                _db.execSQL(RoomMasterTable.CREATE_QUERY);
                _db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `AccountBean`");
                _db.execSQL("DROP TABLE IF EXISTS `IconResourceBean`");
                _db.execSQL("DROP TABLE IF EXISTS `GiftResourceBean`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsAccountBean = new HashMap<String, TableInfo.Column>(13);
                _columnsAccountBean.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountBean.put("account", new TableInfo.Column("account", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountBean.put("pwd", new TableInfo.Column("pwd", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountBean.put("headUrl", new TableInfo.Column("headUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountBean.put("userName", new TableInfo.Column("userName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountBean.put("registerTime", new TableInfo.Column("registerTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountBean.put("registerTimeAwayNow", new TableInfo.Column("registerTimeAwayNow", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountBean.put("secretKey", new TableInfo.Column("secretKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountBean.put("sessionKey", new TableInfo.Column("sessionKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountBean.put("ticket", new TableInfo.Column("ticket", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountBean.put("uniqKey", new TableInfo.Column("uniqKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountBean.put("webTicket", new TableInfo.Column("webTicket", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAccountBean.put("addTime", new TableInfo.Column("addTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoAccountBean = new TableInfo("AccountBean", _columnsAccountBean, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingAccountBean = TableInfo.read(_db, "AccountBean");
                if (!_infoAccountBean.equals(_existingAccountBean)) {
                    return new ValidationResult(false, "AccountBean(com.obvadex.renren.android.lib.base.dbs.beans.AccountBean).\n"
                            + " Expected:\n" + _infoAccountBean + "\n"
                            + " Found:\n" + _existingAccountBean);
                }
                final HashMap<String, TableInfo.Column> _columnsIconResourceBean = new HashMap<String, TableInfo.Column>(4);
                _columnsIconResourceBean.put("iconId", new TableInfo.Column("iconId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsIconResourceBean.put("smallImg", new TableInfo.Column("smallImg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsIconResourceBean.put("serverVersion", new TableInfo.Column("serverVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsIconResourceBean.put("isDownd", new TableInfo.Column("isDownd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoIconResourceBean = new TableInfo("IconResourceBean", _columnsIconResourceBean, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingIconResourceBean = TableInfo.read(_db, "IconResourceBean");
                if (!_infoIconResourceBean.equals(_existingIconResourceBean)) {
                    return new ValidationResult(false, "IconResourceBean(com.obvadex.renren.android.lib.base.dbs.beans.IconResourceBean).\n"
                            + " Expected:\n" + _infoIconResourceBean + "\n"
                            + " Found:\n" + _existingIconResourceBean);
                }
                final HashMap<String, TableInfo.Column> _columnsGiftResourceBean = new HashMap<String, TableInfo.Column>(5);
                _columnsGiftResourceBean.put("giftId", new TableInfo.Column("giftId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGiftResourceBean.put("serverVersion", new TableInfo.Column("serverVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGiftResourceBean.put("dynamicGraphHex", new TableInfo.Column("dynamicGraphHex", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGiftResourceBean.put("dynamicGraph", new TableInfo.Column("dynamicGraph", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGiftResourceBean.put("isDownLoad", new TableInfo.Column("isDownLoad", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoGiftResourceBean = new TableInfo("GiftResourceBean", _columnsGiftResourceBean, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingGiftResourceBean = TableInfo.read(_db, "GiftResourceBean");
                if (!_infoGiftResourceBean.equals(_existingGiftResourceBean)) {
                    return new ValidationResult(false, "GiftResourceBean(com.obvadex.renren.android.lib.base.dbs.beans.GiftResourceBean).\n"
                            + " Expected:\n" + _infoGiftResourceBean + "\n"
                            + " Found:\n" + _existingGiftResourceBean);
                }
                return new ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AccountBean", "IconResourceBean", "GiftResourceBean");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `AccountBean`");
            _db.execSQL("DELETE FROM `IconResourceBean`");
            _db.execSQL("DELETE FROM `GiftResourceBean`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public AccountDao getAccountDao() {
        if (_accountDao != null) {
            return _accountDao;
        } else {
            synchronized (this) {
                if (_accountDao == null) {
                    _accountDao = new AccountDao_Impl(this);
                }
                return _accountDao;
            }
        }
    }

    @Override
    public IconResourceDao getIconResourceDao() {
        if (_iconResourceDao != null) {
            return _iconResourceDao;
        } else {
            synchronized (this) {
                if (_iconResourceDao == null) {
                    _iconResourceDao = new IconResourceDao_Impl(this);
                }
                return _iconResourceDao;
            }
        }
    }

    @Override
    public GiftResourceDao getGiftResourceDao() {
        if (_giftResourceDao != null) {
            return _giftResourceDao;
        } else {
            synchronized (this) {
                if (_giftResourceDao == null) {
                    _giftResourceDao = new GiftResourceDao_Impl(this);
                }
                return _giftResourceDao;
            }
        }
    }
}
