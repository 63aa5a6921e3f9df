package com.meltavex.mobile.android.newsfeed.monitor.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens one SQLite file, named by the caller, holding the app-status and report tables.
 */
public class AppStatusDaoHelper extends SQLiteOpenHelper {

    public final static String APP_CENTER_STATUS_TABLE = "AppCenterStatus";

    public final static String REPORT_INFO_TABLE = "report_info";

    public final static String REPORT_LIST_TABLE = "ReportList";

    public final static String NEWSFEED_APP_STATUS_TABLE = "NewsfeedAppStatus";

    public final static String NEWSFEED_AFTER_APP_STATUS_TABLE = "NewsfeedAfterAppStatus";

    public final static String APP_DOWNLOAD_WAIT_WIFI_LIST_TABLE = "AppDownloadWaitWifiList";

    /**
     * Raise this only together with a new case in onUpgrade, or existing installs never get the
     * new tables.
     */
    private static final int DATABASE_VERSION = 3;

    /**
     * Install states are numbered in the 1000s, download states in the 2000s.
     */
    public static final int STATUS_INSTALL_WAIT = 1001;

    public static final int STATUS_INSTALLED = 1002;

    public static final int STATUS_DOWNLOADING = 2001;

    public static final int STATUS_DOWNLOADED = 2002;

    private final String APP_CENTER_STATUS_SQL = "create table AppCenterStatus("
            + "ad_id varchar(100) primary key,packagename varchar(50), app_id varchar(100), "
            + "ssn_id varchar(100), dev_mode varchar(5), appstatus integer);";

    private final String NEWSFEED_APP_STATUS_SQL = "create table NewsfeedAppStatus("
            + "ad_id varchar(100),ad_app_id varchar(100),card_pos integer,appstatus integer,packagename varchar(50),"
            + "primary key(ad_id,ad_app_id));";

    private final String REPORT_LIST_SQL = "create table ReportList(id integer primary key autoincrement,"
            + "packagename varchar(50),reporturl varchar(200),reporttype integer,isreport integer);";

    /**
     * "if not exists" lets the upgrade path run this without failing when the table is already
     * there.
     */
    private final String NEWSFEED_AFTER_APP_STATUS_SQL = "create table if not exists NewsfeedAfterAppStatus("
            + "ad_id varchar(100),ad_app_id varchar(100),reporturl varchar(200),appstatus integer,packagename varchar(50),"
            + "primary key(ad_id,ad_app_id));";

    /**
     * Keyed by appname alone, so a second row for the same app name conflicts with the first.
     */
    private final String APP_DOWNLOAD_WAIT_WIFI_LIST_SQL = "create table if not exists AppDownloadWaitWifiList("
            + "user_id varchar(100),ad_id varchar(100),ad_app_id varchar(100),appname varchar(50),"
            + "appdownloadurl varchar(200),isnewapp integer,cardposition integer,reporturl varchar(200),"
            + "primary key(appname));";

    public AppStatusDaoHelper(Context context, String dbName) {
        this(context, dbName, DATABASE_VERSION);
    }

    public AppStatusDaoHelper(Context context, String dbName, int version) {
        this(context, dbName, null, version);
    }

    public AppStatusDaoHelper(Context context, String dbName, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, dbName, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // A fresh install creates all five tables at the current schema, so onUpgrade never runs
        // for it.
        sqLiteDatabase.execSQL(APP_CENTER_STATUS_SQL);
        sqLiteDatabase.execSQL(REPORT_LIST_SQL);
        sqLiteDatabase.execSQL(NEWSFEED_APP_STATUS_SQL);
        sqLiteDatabase.execSQL(NEWSFEED_AFTER_APP_STATUS_SQL);
        sqLiteDatabase.execSQL(APP_DOWNLOAD_WAIT_WIFI_LIST_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Steps depend on the starting version: from 1 both later tables are added, from 2 only
        // the wifi list. Any other old version changes nothing.
        switch (oldVersion) {
            case 1:
                sqLiteDatabase.execSQL(NEWSFEED_AFTER_APP_STATUS_SQL);
                sqLiteDatabase.execSQL(APP_DOWNLOAD_WAIT_WIFI_LIST_SQL);
                break;
            case 2:
                sqLiteDatabase.execSQL(APP_DOWNLOAD_WAIT_WIFI_LIST_SQL);
                break;
        }
    }

}
