/*
 * Checks download requests for songs and forwards each call to the shared DownloadController.
 * Every per-song method first rejects ids that Music.isValidId refuses, then picks the bitrate.
 * The lossless and lossless-experience types replace the caller's bitrate with fixed values, while
 * any other type uses the caller's string. The listener, save-path, limit and database methods
 * pass straight through, with the download database opened and closed via DBHelper under one file
 * name and version. The manager is a lazily created singleton whose controller is fixed at
 * construction.
 */
package com.baidu.music.manager;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.music.download.DownloadController;
import com.baidu.music.download.DownloadHelper;
import com.baidu.music.download.db.DBHelper;
import com.baidu.music.model.DownloadEntry;
import com.baidu.music.model.Music;
import com.baidu.music.util.LogUtil;
import com.baidu.utils.TextUtil;

public class DownloadManager {
    /**
     * Only 2 and 3 are tested; 1 and any other number fall to the branch that uses the caller's
     * bitrate.
     */
    public static final int DOWNLOAD_TYPE_DEFAULT = 1;
    public static final int DOWNLOAD_TYPE_LOSSLESS = 2;
    public static final int DOWNLOAD_TYPE_LOSSLESS_EXP = 3;

    @SuppressWarnings("unused")
    private static final String DEFAULT_DOWNLOAD_BITRATE = "128";
    /**
     * Sent in place of the caller's bitrate for DOWNLOAD_TYPE_LOSSLESS, as "2000" is for
     * DOWNLOAD_TYPE_LOSSLESS_EXP.
     */
    public static final String LOSSLESS_DOWNLOAD_BITRATE = "1000";
    public static final String LOSSLESS_DOWNLOAD_EXPERIENCE = "2000";

    private static String TAG = DownloadManager.class.getSimpleName();
    private static DownloadManager instance;
    private DownloadController mDownloadController;

    public static DownloadManager getInstance(Context context) {
        if (instance != null)
            return instance;
        synchronized (DownloadManager.class) {
            if (instance == null)
                instance = new DownloadManager(context);
        }
        return instance;
    }

    /**
     * setThreadManager is called here once, before getInstance returns the manager, so it runs
     * before any download call can reach the controller.
     */
    protected DownloadManager(Context context) {
        mDownloadController = DownloadController.getInstance(context);
        mDownloadController.setThreadManager();
    }

    /**
     * 向下载管理中添加歌曲信息
     * 
     * @param musicId
     *            歌曲Id
     */
    public void addDownload(long musicId, String fileBitrate, int downloadType) {
        LogUtil.d(TAG, "in addDownload musicId = " + musicId + " bitrate = " + fileBitrate);
        if (!Music.isValidId(musicId)) {
            return;
        }
        // Unlike the other per-song methods, this one does not reject an empty fileBitrate. For
        // example, addDownload(42, "320", DOWNLOAD_TYPE_LOSSLESS) queues song 42 at "1000" and
        // ignores "320".
        if (downloadType == DOWNLOAD_TYPE_LOSSLESS) { // 无损下载
            mDownloadController.addDownload(musicId, LOSSLESS_DOWNLOAD_BITRATE);
        } else if (downloadType == DOWNLOAD_TYPE_LOSSLESS_EXP) { // 无损体验版下载
            mDownloadController.addDownload(musicId, LOSSLESS_DOWNLOAD_EXPERIENCE);
        } else { // 普通下载，码率由User提供
            mDownloadController.addDownload(musicId, fileBitrate);
        }

    }

    /**
     * 添加用户的下载监听
     */
    public void addDownloadListener(long musicId, DownloadManager$DownloadProgressListener listener) {
        LogUtil.d(TAG, "in addListener musicId =" + musicId);
        if (!Music.isValidId(musicId))
            return;
        if (null == listener)
            return;
        // Reached only with a valid id and a non-null listener; either failure returns silently.
        mDownloadController.addListener(musicId, listener);
    }

    public void closeDownloadDB(Context context) {
        // Same database name and version as openDownloadDB.
        DBHelper.getInstance(context, "TingMp3DB.db", 2).closeDataBase();
    }

    /**
     * 从下载队列中移除当前歌曲的下载信息
     * 
     * @param musicId
     *            需要移除的歌曲的id
     */
    public void deleteDownload(long musicId, String bitrate, int downloadType) {
        LogUtil.d(TAG, "in deleteDownload musicId = " + musicId + " bitrate = " + bitrate);
        if (!Music.isValidId(musicId))
            return;
        // The empty check runs before the type is examined, so even a lossless delete needs a
        // non-empty bitrate, although that bitrate is then replaced.
        if (TextUtil.isEmpty(bitrate)) {
            return;
        }
        if (downloadType == DOWNLOAD_TYPE_LOSSLESS) { // 无损下载
            mDownloadController.deleteDownload(musicId, LOSSLESS_DOWNLOAD_BITRATE);
        } else if (downloadType == DOWNLOAD_TYPE_LOSSLESS_EXP) { // 无损体验版下载
            mDownloadController.deleteDownload(musicId, LOSSLESS_DOWNLOAD_EXPERIENCE);
        } else { // 普通下载，码率由User提供
            mDownloadController.deleteDownload(musicId, bitrate);
        }
    }

    /**
     * 删除用户的下载监听
     */
    public void deleteDownloadListener(long musicId) {
        LogUtil.d(TAG, "in deleteDownloadListener musicId =" + musicId);
        if (!Music.isValidId(musicId))
            return;
        mDownloadController.removeListener(musicId);
    }

    /**
     * 获取歌曲下载的信息
     * 
     * @return DownloadEntry 歌曲下载信息
     */
    public DownloadEntry getDownloadEntryInfo(long musicId, String bitrate, int downloadType) {
        LogUtil.d(TAG, "in getDownloadEntryInfo musicId = " + musicId + "bitrate:" + bitrate);
        if (!Music.isValidId(musicId))
            return null;
        // Uses Android's TextUtils where the other methods use TextUtil; an invalid id or empty
        // bitrate returns null before the controller is asked.
        if (TextUtils.isEmpty(bitrate))
            return null;

        if (downloadType == DOWNLOAD_TYPE_LOSSLESS) { // 无损下载
            return mDownloadController.getDownloadEntry(musicId, LOSSLESS_DOWNLOAD_BITRATE);
        } else if (downloadType == DOWNLOAD_TYPE_LOSSLESS_EXP) { // 无损体验版下载
            return mDownloadController.getDownloadEntry(musicId, LOSSLESS_DOWNLOAD_EXPERIENCE);
        } else { // 普通下载，码率由User提供
            return mDownloadController.getDownloadEntry(musicId, bitrate);
        }
    }

    /**
     * openDownloadDB 打开下载的数据库
     */
    public void openDownloadDB(Context context) {
        DBHelper.getInstance(context, "TingMp3DB.db", 2).openDataBase();

    }

    /**
     * 暂停当前下载的歌曲
     */
    public void pauseDownload(long musicId, String bitrate, int downloadType) {
        LogUtil.d(TAG, "in pauseDownload musicId = " + musicId + " bitrate = " + bitrate);
        if (!Music.isValidId(musicId))
            return;
        if (TextUtil.isEmpty(bitrate)) {
            return;
        }

        if (downloadType == DOWNLOAD_TYPE_LOSSLESS) { // 无损下载
            mDownloadController.pauseDownload(musicId, LOSSLESS_DOWNLOAD_BITRATE);
        } else if (downloadType == DOWNLOAD_TYPE_LOSSLESS_EXP) { // 无损体验版下载
            mDownloadController.pauseDownload(musicId, LOSSLESS_DOWNLOAD_EXPERIENCE);
        } else { // 普通下载，码率由User提供
            mDownloadController.pauseDownload(musicId, bitrate);
        }
    }

    /**
     * 重新开始下载暂停的歌曲
     */
    public void resumeDownload(long musicId, String bitrate, int downloadType) {
        LogUtil.d(TAG, "in resumeDownload musicId = " + musicId + " bitrate = " + bitrate);
        // Same checks as pauseDownload, written as a nested if; an invalid id skips the whole
        // body.
        if (Music.isValidId(musicId)) {
            if (TextUtil.isEmpty(bitrate)) {
                return;
            }
            if (downloadType == DOWNLOAD_TYPE_LOSSLESS) { // 无损下载
                mDownloadController.resumeDownload(musicId, LOSSLESS_DOWNLOAD_BITRATE);
            } else if (downloadType == DOWNLOAD_TYPE_LOSSLESS_EXP) { // 无损体验版下载
                mDownloadController.resumeDownload(musicId, LOSSLESS_DOWNLOAD_EXPERIENCE);
            } else { // 普通下载，码率由User提供
                mDownloadController.resumeDownload(musicId, bitrate);
            }
        }
    }

    /**
     * 设置正在下载的最大数目
     */
    public void setMaxDownloadingSize(int maxDownloadingSize) {
        // mDownloadController is assigned in the constructor, so this check matters only if
        // DownloadController.getInstance returned null.
        if (null == mDownloadController)
            return;
        mDownloadController.setMaxDownloadingSize(maxDownloadingSize);
    }

    /**
     * 设置下载文件的存储路径，最好放在SD卡中
     */
    public void setSavePath(String path) {
        // Goes straight to DownloadHelper rather than through the controller.
        DownloadHelper.setDirPath(path);
    }

}
