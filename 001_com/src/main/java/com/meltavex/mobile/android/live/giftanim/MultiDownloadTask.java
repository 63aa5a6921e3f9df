/*
 * Downloads a batch of APNG files on a worker thread, and reports through one listener whether
 * every file ended up in the cache. call builds one response handler per info and then downloads
 * each uncached file. Each handler records the file's outcome in info.enabled, and that flag
 * decides which callback fires. Files already cached count as successes without a download.
 */
package com.meltavex.mobile.android.live.giftanim;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.apng.assist.ApngDownloadUtil;
import com.meltavex.mobile.android.view.apng.assist.FileUtils;
import com.meltavex.newnet.FileHttpResponseHandler;
import com.meltavex.newnet.IRequestHost;
import com.meltavex.newnet.http.FileDownloader;

import java.io.File;
import java.util.concurrent.Callable;

public class MultiDownloadTask implements Callable<Boolean> {
    private IRequestHost requestHost;
    private FileHttpResponseHandler[] responseHandlers;

    /**
     * Reported to the downloader through requestHost.isActive; nothing shown sets it to false.
     */
    private boolean running = true;

    private ApngDownloadInfo[] infos;
    private OnMultiApngDownloadListener multiListener;

    public MultiDownloadTask(ApngDownloadInfo[] infos, OnMultiApngDownloadListener multiListener) {
        this.infos = infos;
        this.multiListener = multiListener;
    }

    /**
     * Each handler captures its own info, so a result is always written to the matching entry of
     * the array.
     */
    private void setupHandlers() {
        responseHandlers = new FileHttpResponseHandler[infos.length];
        for(int i = 0; i < infos.length; i++) {
            final ApngDownloadInfo info = infos[i];
            responseHandlers[i] = new FileHttpResponseHandler() {
                @Override
                public void onFailure(Throwable error, File content) {
                    super.onFailure(error, content);
                    Methods.logInfo("GiftApngAnimManager", "下载" + info.name + ":" + error.getMessage());
                    // Marks the entry failed and removes the partial temporary file.
                    info.enabled = false;
                    // 下载失败，删除下载的文件
                    FileUtils.deleteFile(new File(info.filePath));
                }

                @Override
                public void onSuccess(File content) {
                    // A success with no file is counted as a failure.
                    if(content == null) {
                        info.enabled = false;
                        // 下载失败，删除下载的文件
                        FileUtils.deleteFile(new File(info.filePath));
                        return;
                    }

                    // Only a successful move of the temporary file into the cache marks the entry
                    // as done.
                    File newFile = ApngDownloadUtil.commitTempFile(new File(info.filePath), info.url);
                    if (newFile != null) {
                        info.enabled = true;
                    }
                    else {
                        info.enabled = false;
                        // 保存失败，删除下载的文件和缓存文件
                        FileUtils.deleteFile(new File(info.filePath));
                        FileUtils.deleteFilePath(ApngDownloadUtil.getCachePath(info.url));
                    }
                }
            };
        }

        requestHost = new IRequestHost() {
            @Override
            public boolean isActive() {
                return running;
            }
        };
    }

    @Override
    public Boolean call() {
        // Made on the download thread, which has no looper, so each file is committed and its
        // result recorded before the batch is counted.
        setupHandlers();
        try {
            for(int i = 0; i < infos.length; i++) {
                // Checked per file, so a file cached by an earlier download is not fetched again.
                if(!ApngDownloadUtil.isCached(infos[i].url)) {
                    Methods.logInfo("GiftApngAnimManager", infos[i].name + "开始下载");
                    FileDownloader.download(infos[i].url, infos[i].filePath, responseHandlers[i], requestHost, infos[i].cacheEnabled);
                }
                else {
                    infos[i].enabled = true;
                }
            }

            // 1.统计下载成功的数量
            int successCount = 0;
            // Example: with 3 infos where 1 failed, successCount is 2, which is not 3, so
            // onMultiDownloadFailed fires with all three infos, and the callers can read enabled
            // to see which one failed.
            for(ApngDownloadInfo info : infos) {
                if(info.enabled)
                    successCount++;
            }

            // 2. 下载成功的数量等于任务总数，则调用多个下载完成回调
            if(successCount == infos.length) {
                // 3. 回调通知上级接口，所有任务均下载完毕
                if(multiListener != null) {
                    multiListener.onMultiDownloadComplete(infos);
                }
            }
            else {
                if(multiListener != null) {
                    multiListener.onMultiDownloadFailed(infos);
                }
            }
        } catch(Exception e) {
            // Any exception, including one thrown from a listener callback, makes call return
            // false with no failure callback.
            return false;
        }

        return true;
    }

}
