// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.download.db): the content URI
// of the download table that the SDK's DBHelper matches ("TingMp3" authority, "download" path).
package com.baidu.music.download.db;

import android.net.Uri;

public class DBConfig$DownloadItemColumns {
    public static final String AUTHORITY = "TingMp3";
    public static final String TABLE = "download";

    private static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);

    public static Uri getContentUri() {
        return CONTENT_URI;
    }
}
