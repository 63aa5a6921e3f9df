/*
 * Background job that applies one ContentValues update to the download-table rows picked by a raw
 * where clause. updateDownloadStatus builds it after adding last_mod, and submits it to
 * DatabaseThreadPool.
 */
package com.baidu.music.download;

import android.content.ContentValues;

import com.baidu.music.download.db.DBConfig$DownloadItemColumns;
import com.baidu.music.download.db.DBHelper;
import com.baidu.music.manager.Job;

class DownloadController$5 extends Job {
    private final ContentValues values;
    private final String where;

    DownloadController$5(ContentValues values, String where) {
        this.values = values;
        this.where = where;
    }

    @Override
    public void run() {
        DBHelper.getInstance(DownloadController.mContext, "TingMp3DB.db", 2).update(
                DBConfig$DownloadItemColumns.getContentUri(),
                values, where, null);
    }
}
