/*
 * Background job that deletes the download-table rows matching one song id and bitrate.
 * DownloadController.deleteDownload submits it to DatabaseThreadPool, and it reads the
 * controller's static context only when it runs.
 */
package com.baidu.music.download;

import com.baidu.music.download.db.DBConfig$DownloadItemColumns;
import com.baidu.music.download.db.DBHelper;
import com.baidu.music.manager.Job;

class DownloadController$1 extends Job {
    private final long songId;
    private final String bitrate;

    DownloadController$1(long songId, String bitrate) {
        this.songId = songId;
        this.bitrate = bitrate;
    }

    @Override
    public void run() {
        String selection = "song_id"
                + " = " + songId +
                " AND "
                + "bitrate" + " = " + bitrate;
        DBHelper.getInstance(DownloadController.mContext, "TingMp3DB.db", 2)
                .delete(DBConfig$DownloadItemColumns.getContentUri(), selection, null);
    }
}
