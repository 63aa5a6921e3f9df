/*
 * Keeps one shared SQLite connection to a single download table and offers provider-style insert,
 * query, update and delete calls keyed by content Uris. A static UriMatcher maps authority
 * "TingMp3" with path "download" to the whole table, and "download/<number>" to one row. Each data
 * method first matches the Uri. It then acts only if the handle opened in the constructor is
 * non-null and open, and after a matched write it posts a change through the context's
 * ContentResolver. getInstance builds the instance lazily, so its name and version arguments count
 * only on the first call, and any upgrade discards every row by dropping and recreating the table.
 */
package com.baidu.music.download.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.baidu.music.util.LogUtil;

/**
 * @category 下载文件列表的信息
 */
public class DBHelper extends SQLiteOpenHelper {
    private final static String TAG = "DownloadDatabaseHelper";
    private Context mContext;
    /**
     * When this is passed as the version and is higher than the stored one, onUpgrade runs and
     * erases every stored download.
     */
    public static final int DATABASE_VERSION = 2;
    public static final String TABLE_DOWNLOAD = "download";
    public static final String DATABASE_NAME = "TingMp3DB.db";

    /**
     * Writable handle set by openDataBase. It is null when opening failed, and then every data
     * method returns null or 0 without touching the database.
     */
    private SQLiteDatabase mDatabase = null;
    private static final UriMatcher URI_MATCHER;
    /**
     * Codes returned by URI_MATCHER: 4 for the whole table, 5 for a single row addressed by a
     * trailing numeric id.
     */
    public static final int DOWNLOAD_ITEMS = 4;
    public static final int DOWNLOAD_ITEM_ID = 5;
    private static DBHelper instance;
    static {
        // match returns -1 for Uris that fit neither pattern, so those reach the default branch or
        // are ignored.
        URI_MATCHER = new UriMatcher(-1);
        URI_MATCHER.addURI("TingMp3", TABLE_DOWNLOAD, DOWNLOAD_ITEMS);
        URI_MATCHER.addURI("TingMp3", TABLE_DOWNLOAD + "/#", DOWNLOAD_ITEM_ID);
    }

    /**
     * Package-private, so callers go through getInstance. It opens the writable database at once,
     * so onCreate or onUpgrade runs during construction.
     */
    DBHelper(Context context, String databaseName, int databaseVersion) {
        super(context, databaseName, null, databaseVersion);
        this.mContext = context;
        openDataBase();
    }

    private void createTable(SQLiteDatabase db) {
        try {
            // _id is an INTEGER PRIMARY KEY, so SQLite assigns it when an insert omits it; that
            // value is the rowId that insertInternal appends to the content Uri.
            db.execSQL("CREATE TABLE IF NOT EXISTS download(" +
                    " _id INTEGER PRIMARY KEY," +
                    "_data TEXT ," +
                    "url TEXT , " +
                    "url_md TEXT ," +
                    "singer_img TEXT," + // 图片点击地址
                    "lyric_url TEXT , " + // 歌词地址
                    "track_title TEXT," + // 歌曲名
                    "artist TEXT," + // 歌手名
                    "album TEXST," + // 专集名字
                    "file_type INTEGER , " + // 文件类型
                    "postfix TEXT ," + // 文件后缀
                    "total_bytes INTEGER," + // 总大小
                    "current_bytes INTEGER, " + // 当前写入的文件大小
                    "save_path TEXT ," + // 下载保存路径
                    "save_name TEXT," + // 文件名
                    "file_name TEXT," +
                    "visibility INTEGER," +
                    "control INTEGER," +
                    "status INTEGER," +
                    "added_time INTEGER," + // 我喜欢/我下载 的时间
                    "last_mod INTEGER ," + // 最后修改(获取信息)时间
                    "scanned INTEGER ," +
                    "bitrate TEXT ," +
                    "song_id INTEGER " +
                    ");");
        } catch (SQLException e) {
            LogUtil.d(TAG, "++++couldn't create table in downloads database");
            // The exception is rethrown after logging so a failed create aborts onCreate or
            // onUpgrade instead of leaving the database without the table.
            throw e;
        }
    }

    private void dropTable(SQLiteDatabase db) {
        try {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_DOWNLOAD);
        } catch (SQLException e) {
            LogUtil.d(TAG, "++++ouldn't drop table in downloads database");
            throw e;
        }
    }

    /**
     * Lazy creation with a double check: the unlocked check returns an existing instance quickly,
     * and the check inside the class lock stops two threads from both constructing one. Later
     * calls get the first instance whatever context, name or version they pass.
     */
    public static DBHelper getInstance(Context context, String databaseName, int databaseVersion) {
        if (null != instance) {
            return instance;
        }

        synchronized (DBHelper.class) {
            if (null == instance) {
                instance = new DBHelper(context, databaseName, databaseVersion);
            }
        }
        return instance;
    }

    /**
     * Returns the new row's Uri, built from the columns class's content Uri plus the row id, so
     * row 7 gives "<content uri>/7", and notifies observers of that row Uri. It returns null for
     * an unmatched Uri, a null or closed database, a row id that is not positive, or any
     * exception.
     */
    private Uri insertInternal(Uri uri, ContentValues values) {
        try {
            int match = URI_MATCHER.match(uri);
            LogUtil.d(TAG, "+++insertInternal,uri:" + uri + "," + "match:"
                    + match);
            if (mDatabase != null) {
                if (!mDatabase.isOpen()) {
                    return null;
                }

                long rowId = 0;
                if (match == DOWNLOAD_ITEMS) {
                    // SQLiteDatabase.insert returns -1 on failure, and the rowId > 0 check turns
                    // that into a null result.
                    rowId = mDatabase.insert(TABLE_DOWNLOAD, "", values);
                    if (rowId > 0) {
                        Uri newUri = Uri.parse(DBConfig$DownloadItemColumns
                                .getContentUri() + "/" + rowId);
                        mContext.getContentResolver()
                                .notifyChange(newUri, null);
                        LogUtil.d(TAG, "+++insert DOWNLOAD_ITEMS,newUri:"
                                + newUri);
                        return newUri;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // ignore any database exception
            return null;
        }
        return null;
    }

    /**
     * Closes only a handle that is open. After that the data methods see isOpen() as false and
     * return null or 0 until openDataBase runs again.
     */
    public void closeDataBase() {
        if ((mDatabase != null) && (mDatabase.isOpen()))
            try {
                mDatabase.close();
            } catch (Exception e) {
                mDatabase.close();
                LogUtil.e(TAG, "closeDataBase error");
                e.printStackTrace();
            }
    }

    /**
     * Only the whole-table pattern deletes, with rows chosen by where and whereArgs. A single-row
     * Uri deletes nothing and returns 0. The caller's Uri is notified after a table delete.
     */
    public int delete(Uri uri, String where, String[] whereArgs) {
        int match = URI_MATCHER.match(uri);
        LogUtil.d(TAG, "+++delete,uri:" + uri);
        int count = 0;

        if (null != mDatabase) {
            if (!mDatabase.isOpen()) {
                return 0;
            }
            switch (match) {
                case DOWNLOAD_ITEMS:
                    count = mDatabase.delete(TABLE_DOWNLOAD, where, whereArgs);
                    mContext.getContentResolver().notifyChange(uri, null);
                    break;
            }
        }
        return count;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        closeDataBase();
    }

    /**
     * On success both the new row Uri (inside insertInternal) and the Uri passed in are notified.
     */
    public Uri insert(Uri uri, ContentValues values) {
        Uri newUri = insertInternal(uri, values);
        if (newUri != null) {
            mContext.getContentResolver().notifyChange(uri, null);
        }
        return newUri;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil.d(TAG, "+++DatabaseHelper create new database!!!");
        createTable(db);
    }

    /**
     * Every upgrade drops the table and recreates it empty, so all download records are lost.
     * oldVersion and newVersion are used only in the log.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.d(TAG, "+++updateDatabase,fromVersion:" + oldVersion
                + ",toVersion:" + newVersion);
        dropTable(db);
        createTable(db);
    }

    /**
     * Failures of getWritableDatabase with these two exception types leave mDatabase null instead
     * of propagating, so the data methods must tolerate a null handle.
     */
    public void openDataBase() {
        try {
            mDatabase = getWritableDatabase();
            LogUtil.d(TAG, "+++DatabaseHelper open database!!!");
        } catch (IllegalStateException e) {
            mDatabase = null;
        } catch (SQLiteException e2) {
            mDatabase = null;
        }
    }

    /**
     * Serves only the whole-table pattern. With no sort order it lists newest first by added_time,
     * and it wraps the cursor in ReadOnlyCursorWrapper. Any other Uri, or a null or closed
     * database, gives null.
     */
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        int match = URI_MATCHER.match(uri);
        LogUtil.d(TAG, "+++query,url:" + uri + ",table:" + match);
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        Cursor cursor = null;
        if (mDatabase != null) {
            if (!mDatabase.isOpen()) {
                return null;
            }
            String orderBy;
            switch (match) {

                case DOWNLOAD_ITEMS:
                    if ((sortOrder == null) || (sortOrder.length() == 0))
                        orderBy = "added_time DESC";
                    else {
                        orderBy = sortOrder;
                    }
                    qb.setTables(TABLE_DOWNLOAD);
                    // Each selection argument is logged on its own line; this does not change the
                    // query.
                    if (selectionArgs != null) {
                        int j = selectionArgs.length;
                        for (int i = 0; i < j; i++) {
                            LogUtil.d(TAG,
                                    new StringBuilder().append(
                                            "query string selectionArgs: ")
                                            .append(selectionArgs[i]).toString());
                        }
                    }
                    cursor = qb.query(mDatabase, projection, selection,
                            selectionArgs, null, null, orderBy, null);
                    if (cursor != null) {
                        cursor = new ReadOnlyCursorWrapper(cursor);
                    }
                    return cursor;
            }
        }
        return null;
    }

    /**
     * There are two forms. The table Uri updates the rows that match where and whereArgs.
     * "download/<id>" ignores where and updates only the row with that _id, so ".../download/12"
     * gives the clause "_id = 12". Empty values update nothing. The caller's Uri is notified after
     * either matched form, and unknown Uris return 0 without notifying.
     */
    public int update(Uri uri, ContentValues values, String where,
            String[] whereArgs) {
        int match = URI_MATCHER.match(uri);
        String myWhere;
        int count = 0;

        LogUtil.d(TAG, "+++update,uri:" + uri + ",match:" + match);
        if (null != mDatabase) {
            if (!mDatabase.isOpen())
                return 0;
            switch (match) {

                case DOWNLOAD_ITEMS:
                    // Exceptions from a table-wide update are printed and leave count at 0, while
                    // in the single-row branch they propagate.
                    if (values.size() > 0)
                        try {
                            count = mDatabase.update(TABLE_DOWNLOAD, values,
                                    where, whereArgs);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    break;

                case DOWNLOAD_ITEM_ID:
                    // Segment 1 is the id after "download". The matcher's "#" already required a
                    // number there, and parsing to long means only digits reach the where clause.
                    myWhere = new StringBuilder().append("_id = ")
                            .append(Long.parseLong(uri.getPathSegments().get(1)))
                            .toString();
                    if (values.size() > 0) {
                        LogUtil.d(TAG,
                                new StringBuilder()
                                        .append("+++DOWNLOAD_ITEM_ID,update ,mywhere:")
                                        .append(myWhere).toString());
                        count = mDatabase.update(TABLE_DOWNLOAD, values,
                                myWhere, null);
                    }
                    break;
                default:
                    LogUtil.d(TAG, "++unknown uri!");
                    return count;
            }
            mContext.getContentResolver().notifyChange(uri, null);
        }
        return count;
    }
}
