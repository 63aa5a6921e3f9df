/*
 * Turns one zip download's events into handler messages, file cleanup and extraction. Start wipes
 * any existing game directory, and progress posts what=0 with a percentage. Failure posts what=1,
 * runs the owner's cancel callback and deletes the zip; cancel also deletes the zip. Success
 * starts a ZipRunnable thread when the owner has a ZipManager.
 */
package com.meltavex.mobile.android.game.control;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.downloadWithNotify.DownloadBaseInfo;
import com.meltavex.mobile.android.downloadWithNotify.OnFileDownloadListener;

import java.io.File;

class ZipDownloadListener implements  OnFileDownloadListener {
    private LuaDownLoadManger owner;

    private String zipPath;

    private Handler handler;

    ZipDownloadListener(LuaDownLoadManger pxClass, Handler handler, String filePath) {
        this.owner = pxClass;
        this.handler = handler;
        this.zipPath = filePath;
    }

    //下载前准备
    @Override
    public final void onDownloadStart(DownloadBaseInfo info) {
        File scriptDir = new File(GameConfig.getGameDir(info.name));
        if (scriptDir.exists()) {
            // 清除过时的游戏资源
            LuaDownLoadManger.sharedZip.deleteRecursively(scriptDir
                    .getAbsolutePath());
        }
    }
    
    //下载进度
    @Override
    public final void onDownloadProgress(DownloadBaseInfo info, int downloadedSize, int totalSize) {
        if (handler != null) {
            Message message = new Message();
            // arg1 is computed as a long product, so sizes above about 21 MB do not overflow int:
            // 512 of 2048 bytes gives 25, and a total of 0 gives 0 rather than a division by zero.
            message.what = 0;
            // 进度按百分比发送
            message.arg1 = totalSize > 0 ? (int) (downloadedSize * 100L / totalSize) : 0;
            handler.sendMessage(message);
        }
    }
    
    //下载取消时删除已下载的zip
    @Override
    public final void onDownloadCanceledNotify(DownloadBaseInfo info) {
        Zip.deleteFile(zipPath);
    }

    // 下载失败
    @Override
    public final void onDownloadFailed(DownloadBaseInfo info) {
        if (handler != null) {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
        // The callback is read at failure time, so one set on the owner after the download began
        // still runs.
        if (owner.cancelCallback != null) {
            owner.cancelCallback.onCancel();
        }
        // 删除已下载的临时文件
        Zip.deleteFile(zipPath);
    }
    
    //解压Zip文件并完成安装
    @Override
    public final void notifyDownloadSuccess(DownloadBaseInfo info, String downloadUrl) {
        // Without a ZipManager the downloaded zip stays on disk unextracted; extraction runs on a
        // new thread and reports back through the manager's handler.
        if (owner.zipManager != null) {
            Thread zipToDisk = new Thread(new ZipRunnable(owner.zipManager,
                    zipPath));
            zipToDisk.start();
        }
    }
}
