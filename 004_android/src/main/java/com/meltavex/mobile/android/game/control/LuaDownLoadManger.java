/*
 * Coordinates a game update zip. startDownload creates the game directory, derives the zip path
 * from a prefix plus the MD5 of the id, and hands a ZipDownloadListener to DownloadManager. That
 * listener reads this object's cancelCallback and zipManager fields when events arrive, so the
 * setters also affect downloads already running. removeDownloadedZip rebuilds the same path to
 * drop the record and the file; download, cancelDownload and setPointCancle only delegate.
 */
package com.meltavex.mobile.android.game.control;

import android.os.Handler;

import com.meltavex.mobile.android.downloadWithNotify.DownloadManager;
import com.meltavex.mobile.android.game.gamecenter.model.GameBaseInfo;
import com.meltavex.mobile.utils.Md5;

import java.io.File;

public class LuaDownLoadManger {
    PointCancle cancelCallback;

    ZipManager zipManager;

    /**
     * ZipDownloadListener uses this shared Zip to delete old game directories; constructing it
     * also sets Zip's static bufferSize to 1024.
     */
    static Zip sharedZip = new Zip(1024);

    /** 单例模式 */
    private static LuaDownLoadManger instance;

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static LuaDownLoadManger getInstance() {
        if (instance == null) {
            instance = new LuaDownLoadManger();
        }
        return instance;
    }

    // 钩子函数
    private void invokeCancelCallback() {
        if (cancelCallback != null) {
            cancelCallback.onCancel();
        }
    }

    // 开启更新包下载: 1.生成下载目录 2.拼出zip包存储路径 3.启动下载
    public final void startDownload(GameBaseInfo info, String downloadUrl, String id, Handler handler) {
        File scriptDir = new File(GameConfig.getGameDir(id));
        if (!scriptDir.exists()) {
            scriptDir.mkdirs();
        }
        // downloadUrl serves as a path prefix, giving prefix + MD5(id) + "_.zip"; Zip later
        // extracts this to the same path without ".zip".
        String filePath = downloadUrl + Md5.toMD5(id) + "_.zip";
        ZipDownloadListener listener = new ZipDownloadListener(this, handler, filePath);
        DownloadManager.getInstance().download(info, filePath,listener, false);
    }

    // 删除之前已下载的zip: 1.删除下载记录 2.删除已下载的zip
    public static void removeDownloadedZip(GameBaseInfo baseInfo, String downloadUrl,
            String defaultId) {
        // This must use the same formula as startDownload, otherwise the record and file removed
        // are not the ones that were downloaded.
        String filePath = downloadUrl + Md5.toMD5(defaultId) + "_.zip";
        DownloadManager.getInstance().removeDownload(baseInfo,filePath);
        Zip.deleteFile(filePath);
    }

    private static void ensureDirectory(String gameId) {
        File scriptDir = new File(GameConfig.getGameDir(gameId));
        if (!scriptDir.exists()) {
            scriptDir.mkdirs();
        }
    }

    public final void setCancelCallback(PointCancle callback) {
        this.cancelCallback = callback;
    }

    public final void setPointCancle(PointCancle callback) {
        setCancelCallback(callback);
    }

    /** 同 startDownload */
    public final void download(GameBaseInfo info, String downloadUrl, String id, Handler handler) {
        startDownload(info, downloadUrl, id, handler);
    }

    /** 同 removeDownloadedZip：取消下载并删掉已下的zip */
    public static void cancelDownload(GameBaseInfo baseInfo, String downloadUrl, String defaultId) {
        removeDownloadedZip(baseInfo, downloadUrl, defaultId);
    }

    public final void setZipManager(ZipManager manager) {
        this.zipManager = manager;
    }
}
