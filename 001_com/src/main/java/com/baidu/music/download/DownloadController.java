/*
 * Singleton front end for song downloads: add, pause, resume and delete requests become rows in
 * the download table and calls on a DownloadThreadManager, and status and progress go to one
 * listener per song id. A new download first fetches song details by bitrate through an
 * asynchronous lookup. The callback lands in onGetMusicImp, which validates the reply, lets
 * prepareDownload insert a row with status 190, then queues the entry and asks the manager to
 * start. Status writes mostly run as jobs on DatabaseThreadPool, so the table can lag the call.
 * setThreadManager has to run after getInstance and before addDownload or getDownloadEntry, which
 * use mThreadManager directly; pause, resume, delete and setMaxDownloadingSize skip the manager
 * while it is unset.
 */
package com.baidu.music.download;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import com.baidu.java.HashMap;
import com.baidu.music.download.db.DBConfig$DownloadItemColumns;
import com.baidu.music.download.db.DBHelper;
import com.baidu.music.helper.MusicHelper;
import com.baidu.music.manager.DatabaseThreadPool;
import com.baidu.music.manager.DownloadManager$DownloadProgressListener;
import com.baidu.music.manager.Job;
import com.baidu.music.model.DownloadEntry;
import com.baidu.music.model.Music;
import com.baidu.music.model.MusicFile;
import com.baidu.music.onlinedata.OnlineManagerEngine;
import com.baidu.music.util.LogUtil;
import com.baidu.utils.MD5Util;
import com.baidu.utils.TextUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Class DownloadController
 */
public class DownloadController {

    private static final String TAG = "DownloadController";
    public static final int DOWNLOAD_STATE_UNDOWNLOADED = -1;
    public static final int DOWNLOAD_STATE_DOWNLOADING = 0;
    public static final int DOWNLOAD_STATE_DOWNLOADED = 1;
    /**
     * Static so the job classes DownloadController$1 and $5 can reach it when they run; the
     * constructor sets it once, from the first getInstance call.
     */
    static Context mContext;
    private static DownloadController mInstance = null;


    /**
     * Keyed by song id alone, so every bitrate of one song reports to the same listener; entries
     * with no listener are only logged.
     */
    private HashMap<Long, DownloadManager$DownloadProgressListener> mDownloadListeners = new HashMap<Long, DownloadManager$DownloadProgressListener>();
    private DownloadThreadManager mThreadManager = null;

    private DownloadController(Context context) {
        mContext = context;
    }

    /**
     * Synchronized lazy creation; later callers' contexts are ignored because mContext is only set
     * in the constructor.
     */
    public static synchronized DownloadController getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DownloadController(context);
        }
        return mInstance;
    }

    // 根据码率获取歌曲信息，获取后开始下载
    private void newDownload(long songId, final String bitrate) {
        final DownloadEntry entry = new DownloadEntry();
        entry.mMusicId = songId;
        // Worked cases: "1000" gives false without parsing; "128" parses below 192 and gives
        // false; "320" and "2000" give true. A non-numeric bitrate throws NumberFormatException
        // before any lookup starts.
        entry.mIsHD = bitrate.equals("1000") ? false : (Integer.valueOf(bitrate).intValue() < 192 ? false : true);
        entry.bitrate = bitrate;

        // Both "2000" and "1000" mark the entry lossless but use different lookups and callbacks;
        // each returns early, so the general lookup at the end only serves other bitrates.
        if (bitrate.equals("2000")) {
            entry.mIsLossless = true;
            OnlineManagerEngine.getInstance(mContext).getMusicManager(mContext)
                    .getLosslessExpMusicAsync(songId, new DownloadController$2(this, entry));
            return;
        }

        if (bitrate.equals("1000")) {
            entry.mIsLossless = true;
            OnlineManagerEngine.getInstance(mContext).getLosslessManager(mContext)
                    .getLosslessMusicSync(mContext, songId, new DownloadController$3(this, entry));
            return;
        }

        OnlineManagerEngine.getInstance(mContext).getMusicManager(mContext)
                .getMusicAsync(songId, 2, bitrate, new DownloadController$4(this, entry));
    }

    /**
     * Each failed check reports a numeric code through onDownloadDataChanged and stops; only music
     * with a usable copy type, none of the listed error codes, a valid state and a first file with
     * a link reaches prepareDownload and the queue.
     */
    final void onGetMusicImp(DownloadEntry entry, Music music) {
        if (music == null) {
            LogUtil.d(TAG, "onGet music is null ");
            onDownloadDataChanged(entry, 500);
            return;
        }

        // 无下载版权
        if (music.mCopyType == null || "3".equals(music.mCopyType)) {
            onDownloadDataChanged(entry, 601);
            return;
        }
        // The error codes are tested in this order; 22009 only stops requests whose entry bitrate
        // is "1000", while other bitrates with that code go on to the validity check.
        if (music.getErrorCode() == 22465) {
            onDownloadDataChanged(entry, 1100);
            return;
        } else if (music.getErrorCode() == 22466) {
            onDownloadDataChanged(entry, 1001);
            return;
        } else if (entry.bitrate.equals("1000") && music.getErrorCode() == 22009) {
            LogUtil.d(TAG, "sorry, you don't have the authority to download  the lossless music");
            onDownloadDataChanged(entry, 602);
            return;
        }

        if (!music.isValid()) {
            LogUtil.d(TAG, "music.id is null ");
            onDownloadDataChanged(entry, 500);
            return;
        }

        entry.mMusic = music;

        MusicFile mf = null;
        // Only the first file item is used; a null or empty list leaves mf null and ends with code
        // 500, as does a blank link.
        if (music.getItems() != null && !music.getItems().isEmpty()) {
            mf = music.getItems().get(0);
        }
        if (mf == null || TextUtil.isEmpty(mf.mFileLink)) {
            onDownloadDataChanged(entry, 500);
            return;
        }
        entry.mUrl = mf.mFileLink;
        // mFileSize has to be a decimal string, since Long.parseLong throws NumberFormatException
        // on null or other text.
        entry.mTotalBytes = Long.parseLong(mf.mFileSize);
        entry.mPostFix = mf.mFileExt;
        // Queuing happens only after prepareDownload returns true: the entry joins the full map,
        // then the pending queue, then chooseToStart picks what runs. A false result, such as an
        // entry or row already present, queues nothing.
        if (prepareDownload(entry)) {
            mThreadManager.addToDownloadEntryMap(entry);// 加到总Map中
            mThreadManager.addPendingEntry(entry);// 加到等待Map中
            mThreadManager.chooseToStart();
        }
    }

    /**
     * 在DB数据库中创建下载实体，
     *
     * @return 没有歌曲信息或下载记录已存在时返回false，其它返回true
     */
    private boolean prepareDownload(DownloadEntry entry) {
        Music currentDownloaderMusic = entry.mMusic;
        if (currentDownloaderMusic == null) {// 不存在，直接返回false
            return false;
        }
        // mId has to be numeric; the parsed value is the song_id stored in the new row.
        long songId = Long.parseLong(currentDownloaderMusic.mId);
        // This lookup uses the music's bitrate, which the "2000" callback has already overwritten,
        // so it matches the key later calls use.
        if (mThreadManager.getDownloadEntry(songId, currentDownloaderMusic.bitrate) != null) {// 表示文件已经下载过
            return false;
        }

        String url = entry.mUrl;
        String urlMD = entry.mUrlDigest;
        String title = currentDownloaderMusic.mTitle;
        String savePath = DownloadHelper.DEFAULT_DL_SUBDIR;
        String artist = currentDownloaderMusic.mArtist;
        String album = currentDownloaderMusic.mAlbumTitle;
        String singerImg = currentDownloaderMusic.mPicBig;
        String bitrate = currentDownloaderMusic.bitrate;
        String lrcUrl = "";
        String fileName = MusicHelper.generateFileName(artist, album, title, bitrate, null);
        String postFix = entry.mPostFix;

        // The row keeps both names: file_name holds the readable name from MusicHelper and
        // save_name its MD5 encoding; the entry keeps the readable one, which addDownload later
        // uses to find the file.
        String saveName = MD5Util.encode(fileName);
        LogUtil.d("SongFileName", "fileName : " + fileName);
        entry.mFileName = fileName;

        long now = System.currentTimeMillis();
        long addedTime = now;
        long lastMod = now;

        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("url_md", urlMD);
        values.put("album", album);
        values.put("artist", artist);
        values.put("singer_img", singerImg);
        values.put("track_title", title);
        values.put("lyric_url", lrcUrl);
        values.put("save_path", savePath);
        values.put("save_name", saveName);
        values.put("file_name", fileName);
        values.put("added_time", addedTime);
        values.put("last_mod", lastMod);
        values.put("status", 190);
        values.put("visibility", 1);
        values.put("song_id", songId);
        values.put("bitrate", bitrate);

        DBHelper dbHelper = DBHelper.getInstance(mContext, "TingMp3DB.db", 2);
        // Parameterised query for any row with this id and bitrate, newest first; any match
        // returns false so no second row is inserted, and the cursor is closed on both branches.
        String selection = "song_id" + "=? and " + "bitrate" + "=?";
        String[] selectionArgs = new String[]{String.valueOf(entry.mMusicId), bitrate};
        String sort = "added_time" + " DESC";

        Cursor cursor = dbHelper.query(DBConfig$DownloadItemColumns.getContentUri(), null, selection, selectionArgs, sort);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            return false;
        }
        if (cursor != null) {
            cursor.close();
        }

        // insert hands back the new row's content Uri; when it is null the listener hears code
        // 491.
        Uri rowId = dbHelper.insert(DBConfig$DownloadItemColumns.getContentUri(), values);
        if (rowId == null) {
            LogUtil.d(TAG, "prepareDownload error songId : " + songId + " row id : " + rowId);
            onDownloadDataChanged(entry, 491);
            return true;
        }

        // ContentUris.parseId reads the numeric last path segment of that Uri, which becomes the
        // entry's id after narrowing to int.
        long row = ContentUris.parseId(rowId);
        LogUtil.d(TAG, "prepareDownload songId : " + songId + " row idxxx : " + row);

        if (entry != null) {
            // Mirrors the inserted column values into the entry so memory and table agree, with
            // 190 again as the status; the other positional literals are interpreted by
            // DownloadEntry.update.
            entry.update((int) row, url, urlMD, title, artist, album, singerImg, lrcUrl, savePath, fileName, saveName,
                    postFix, addedTime, lastMod, 1, 0, 190, 0L, 0L, false, songId);
        }
        return true;
    }

    /**
     * The clause is built by concatenation: songId 42 and bitrate "128" give song_id = 42 AND
     * bitrate = 128, with bitrate compared as a bare literal.
     */
    public static void updateDownloadStatus(long songId, String bitrate, int status) {
        String selection = "song_id" + " = " + songId;
        String selctionBitrate = "bitrate" + " = " + bitrate;
        ContentValues values = new ContentValues();
        values.put("status", status);
        updateDownloadStatus(values, selection + " AND " + selctionBitrate);
    }

    /**
     * Adds last_mod to the caller's ContentValues, then queues the update, so the row may still
     * hold its old values when this returns.
     */
    public static void updateDownloadStatus(ContentValues values, String where) {
        values.put("last_mod", System.currentTimeMillis());
        Job job = new DownloadController$5(values, where);
        job.setName("updateDownloadStatus thread  : " + where);
        DatabaseThreadPool.submit(job);
    }


    /**
     * 添加新的下载
     */
    public synchronized void addDownload(long songId, String bitrate) {
        DownloadEntry entry;
        entry = getDownloadEntry(songId, bitrate);

        if (entry != null) {
            LogUtil.d(TAG, " mDownloadStatus = " + entry.mDownloadStatus);
            switch (entry.mDownloadStatus) {
                case 189: // 未下载
                    LogUtil.d(TAG, "error in the status of STATUS_UNDOWNLOADED");
                    return;
                case 190: // 等待中，不在等待队列时继续检查是否正在运行
                    if (entry.isPending) {
                        LogUtil.d(TAG, "the entry id= (" + songId + ")is pending ");
                        return;
                    }
                // Reached for 192 and, by fall-through, for 190 entries that are not pending; a
                // running entry is left as is, anything else breaks out to be re-queued below.
                case 192: // 下载中
                    if (entry.isRunning) {
                        LogUtil.d(TAG, "the entry id= (" + songId + ")is running ");
                        return;
                    }
                    break;
                case 200: // 已完成
                case 201:
                    // 首先判断文件本地是否存在，如果存在，则告诉UI提示下载完成，否则重新下载
                    String filename = entry.getSavePath() + File.separator + entry.getFileName() + "." + entry.getPostFix();
                    LogUtil.d(TAG, "name = " + filename + "bitrate = " + entry.bitrate);
                    File downloadedFile = new File(filename);
                    if (!downloadedFile.exists()) {
                        // A finished record whose file is gone loses its row and manager entry,
                        // then downloads again at the requested bitrate.
                        deleteDownload(songId, entry.bitrate);
                        newDownload(songId, bitrate);
                        return;
                    }
                    // The file exists, so the listener is told 201 and nothing is queued.
                    onDownloadDataChanged(entry, 201);
                    return;
                default:
                    break;
            }
            // Entries reaching here, whether idle 190 or 192 ones or default statuses such as 193
            // after a pause, are set back to 190 in the table and re-queued.
            updateDownloadStatus(songId, bitrate, 190);
            mThreadManager.addPendingEntry(entry);
            mThreadManager.chooseToStart();
        } else {
            newDownload(songId, bitrate);
        }
    }

    public void addListener(long songId, DownloadManager$DownloadProgressListener listener) {
        mDownloadListeners.put(songId, listener);
    }

    public void deleteDownload(long songId, String bitrate) {
        deleteDownload(songId, bitrate, true);
    }

    /**
     * [功能说明]: 根据是否点击了删除本地文件来删除
     *
     * @param isDeleteFile true means delete the file too
     */
    public void deleteDownload(final long songId, final String bitrate, boolean isDeleteFile) {
        // The row delete is queued on DatabaseThreadPool while the manager's deleteDownload runs
        // directly on this thread, so the row may still exist when this returns.
        Job job = new DownloadController$1(songId, bitrate);
        job.setName("deleteDownload thread  : songId = " + songId);
        DatabaseThreadPool.submit(job);

        if (mThreadManager != null) {
            mThreadManager.deleteDownload(songId, bitrate, isDeleteFile);
        }
    }

    public DownloadEntry getDownloadEntry(long songId, String bitrate) {
        return mThreadManager.getDownloadEntry(songId, bitrate);
    }

    /**
     * [功能说明]: 数据改变的UI通知
     */
    public void onDownloadDataChanged(DownloadEntry entry, int downloadState) {
        if (entry == null) {
            LogUtil.d(TAG, "onDownloadDataChanged downloadInfo == null");
            return;
        }
        LogUtil.d(TAG, "onDownloadDataChanged songId=" + entry.mMusicId);
        // downloadState passes through unchanged; codes such as 500, 601 and 201 from the methods
        // above all arrive here.
        DownloadManager$DownloadProgressListener listener = mDownloadListeners.get(entry.mMusicId);
        if (listener != null) {
            listener.onDownloadStatusChanged(entry.mMusicId, downloadState);
        }
    }

    /**
     * [功能说明]: 改变进度
     */
    public void onDownloadProgressChanged(DownloadEntry entry) {
        if (entry == null) {
            LogUtil.d(TAG, "onDownloadProgressChanged downloadInfo == null");
            return;
        }
        DownloadManager$DownloadProgressListener listener = mDownloadListeners.get(entry.mMusicId);
        if (listener != null) {
            // Progress reaches the listener only while the entry is at 192, downloading; calls in
            // any other status are dropped.
            if (entry.mDownloadStatus == 192) {
                listener.onDownloadProgressChanged(entry.mMusicId, entry.mCurrentBytes, entry.mTotalBytes);
            }
        }
    }

    /**
     * [功能说明]: 暂停下载
     */
    public void pauseDownload(final long songId, final String bitrate) {
        LogUtil.d(TAG, "pauseDownload songId : " + songId + " bitrate = " + bitrate);
        if (mThreadManager == null) {
            return;
        }
        // The manager's result gates everything below; false leaves the table and listener
        // untouched.
        if (!mThreadManager.pauseDownload(songId, bitrate)) {
            return;
        }
        String selection = "song_id"
                + " = " + songId;
        String selctionBitrate = "bitrate" + " = " + bitrate;
        DownloadEntry entry = getDownloadEntry(songId, bitrate);
        LogUtil.d(TAG, "entry.mCurrentBytes" + ":" + entry.mCurrentBytes);
        ContentValues values = new ContentValues();
        values.put("status", 193);
        values.put("current_bytes", entry.mCurrentBytes);
        // The extra status = 192 term updates only rows still downloading, so a row that already
        // moved on is not set to 193; current_bytes records how far the download got.
        updateDownloadStatus(values, selection + " AND " + selctionBitrate + " AND " + "status" + " = " + 192);
        DownloadManager$DownloadProgressListener listener = mDownloadListeners
                .get(songId);
        if (listener != null) {
            listener.onDownloadStatusChanged(songId,
                    193);
        }
    }

    public void removeListener(long songId) {
        mDownloadListeners.remove(Long.valueOf(songId));
    }

    /**
     * [功能说明]: 恢复下载
     */
    public void resumeDownload(long songId, String bitrate) {
        if (mThreadManager == null) {
            return;
        }
        // A successful resume writes 190 to the table but reports 192 to the listener.
        if (!mThreadManager.resumeDownload(songId, bitrate)) {
            return;
        }
        updateDownloadStatus(songId, bitrate, 190);
        DownloadManager$DownloadProgressListener listener = mDownloadListeners.get(songId);
        if (listener != null) {
            listener.onDownloadStatusChanged(songId, 192);
        }
    }

    /**
     * [功能说明]: 设置最大线程数，用于用户自己设置并发
     */
    public void setMaxDownloadingSize(int size) {
        if (mThreadManager == null) {
            return;
        }
        mThreadManager.setMaxDownloadingSize(size);
    }

    /**
     * 创建DownloadThreadManager实例
     */
    public void setThreadManager() {
        if (mThreadManager == null) {
            mThreadManager = new DownloadThreadManager(mContext);
        }
    }

    /**
     * [功能说明]: 批量删除数据库中的记录，只删除最旧的超出的部分
     *
     * @return 被删除记录的文件路径
     */
    public ArrayList<String> trim(int allowed) {

        DBHelper dbHelper = DBHelper.getInstance(mContext, "TingMp3DB.db", 2);

        ArrayList<String> paths = new ArrayList<String>();
        // Only rows at status 200 or above are candidates, ordered by last_mod ascending so the
        // oldest come first.
        String where = "status" + " >= "
                + 200;
        Cursor cursor = null;

        cursor = dbHelper.query(DBConfig$DownloadItemColumns.getContentUri(),
                new String[]{BaseColumns._ID, MediaStore.MediaColumns.DATA},
                where, null, "last_mod");

        // A null cursor returns null, unlike the empty list returned when nothing needs trimming.
        if (cursor == null) {
            LogUtil.d(TAG, "++++null cursor in trimDatabase ");
            return null;
        }

        LogUtil.d(TAG, "++++trim cursor.getCount() : " + cursor.getCount());
        List<Long> toDelete = new ArrayList<Long>();

        int whatToTrim = cursor.getCount();
        if (cursor.moveToFirst()) {
            // id and data columns
            int column = cursor
                    .getColumnIndexOrThrow(BaseColumns._ID);
            int index_data = cursor
                    .getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            // Worked case: 7 rows and allowed 5 collect the first row, then the second, and stop
            // when toDelete reaches 7 - 5 = 2; with allowed at or above the count the loop never
            // runs.
            while (whatToTrim > allowed) {
                long id = cursor.getLong(column);
                toDelete.add(id);
                String fileName = cursor.getString(index_data);
                paths.add(fileName);
                if (toDelete.size() >= cursor.getCount() - allowed) {
                    break;
                }

                if (!cursor.moveToNext()) {
                    break;
                }
                --whatToTrim;
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        LogUtil.d(TAG, "+++trimDatabase,delete size;" + toDelete.size());

        // do the actual trimming

        StringBuilder builder = new StringBuilder();
        // Builds a clause such as _id IN(3,8) and deletes those rows synchronously on the caller's
        // thread; only table rows are removed here, and the returned _data paths are left to the
        // caller.
        if (toDelete.size() > 0) {
            String column_id = "_id";
            builder.append(column_id);
            builder.append(" IN(");
            for (int i = 0; i < toDelete.size(); i++) {
                builder.append(toDelete.get(i));
                if (i != toDelete.size() - 1) {
                    builder.append(",");
                }
            }
            builder.append(")");

            LogUtil.d(TAG, "+++trimDatabase,sql:"
                    + builder.toString());
            dbHelper.delete(DBConfig$DownloadItemColumns.getContentUri(), builder.toString(), null);
            return paths;
        }
        return paths;
    }
}
