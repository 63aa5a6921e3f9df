/*
 * Loads one sticker package for a URL. It tries the unpacked directory first, then a cached zip,
 * and only then downloads the zip through FileDownloader, acting as its own response handler. A
 * config that parses is reported to StickerChartLoader, which drops the task from its map, and is
 * then passed to the callback. A download that fails, or whose zip yields no parsable config, is
 * reported to the loader as a failure and then to the callback. run computes chartDir and zipPath,
 * and the download callbacks later reuse both.
 */
package com.meltavex.mobile.android.video.edit.util;

import com.meltavex.filter.gpuimage.util.DyStickersParam;
import com.meltavex.newnet.FileHttpResponseHandler;
import com.meltavex.newnet.http.FileDownloader;

import java.io.File;

public class StickerChartLoadTask extends FileHttpResponseHandler implements Runnable {

    private static final String TAG = "StickerChartLoadTask";
    private String mUrl;
    private String zipPath;
    private String chartDir;
    /**
     * Another thread may swap this through setCallback while the task runs. Every read and write
     * happens under this object's lock, so each notify uses whichever callback is current.
     */
    private StickerChartLoadCallback callback;

    public StickerChartLoadTask(String url, StickerChartLoadCallback callback) {
        this.mUrl = url;
        this.callback = callback;
    }

    private void handleZipReceived(File zipFile) {
        new StringBuilder("onSuccess() called with: zipFile = [").append(zipFile.getAbsolutePath()).append("]");
        // 下载好后，解压到目录中保存
        boolean loaded = unzipAndLoad(zipPath, chartDir);
        if (!loaded) {
            notifyFailed();
        }
    }

    private void handleFailure(Throwable error, File content) {
        super.onFailure(error, content);
        new StringBuilder("onFailure() called with: error = [").append(error).append("], content = [").append(content).append("]");
        // 下载失败，删除已下载的文件
        if (content != null && content.exists()) {
            content.delete();
        }
        StickerChartLoader.INSTANCE.onConfigLoadFailed(mUrl);
        notifyFailed();
    }

    private synchronized void notifyLoaded(DyStickersParam stickerConfig) {
        if (callback != null) {
            callback.onLoadSuccess(mUrl, stickerConfig);
        }
    }

    private synchronized void notifyStart() {
        if (callback != null) {
            callback.onLoadStart(mUrl);
        }
    }

    private synchronized void notifyFailed() {
        if (callback != null) {
            callback.onLoadFailed(mUrl);
        }
    }

    /**
     * Returns false without touching the disk when no zip exists at zipPath. The unzip result
     * itself is not checked, so success depends only on the config parsing afterwards.
     */
    private boolean unzipAndLoad(String zipPath, String chartDir) {
        File chartFile = new File(zipPath);
        boolean loaded = false;
        if (chartFile.exists()) {
            // 解压到一个目录
            StickerChartUtil.unzipChart(zipPath, chartDir);
            loaded = loadConfig(chartDir);
        }
        return loaded;
    }

    /**
     * An existing chartDir is not enough: the config inside must parse to non-null. Only then is
     * the loader told first and the callback second.
     */
    private boolean loadConfig(String chartDir) {
        File configFile = new File(chartDir);
        boolean loaded = false;
        if (configFile.exists()) {
            DyStickersParam dyStickersParam = StickerChartUtil.parseParams(chartDir);
            if (dyStickersParam != null) {
                // 解析成功代表配置文件有效
                StickerChartLoader.INSTANCE.onConfigLoadComplete(mUrl, dyStickersParam);
                loaded = true;
                notifyLoaded(dyStickersParam);
            }
        }
        return loaded;
    }

    @Override
    public final void onSuccess(Object content) {
        File zipFile = (File) content;
        new StringBuilder("onSuccess() called with: zipFile = [").append(zipFile.getAbsolutePath()).append("]");
        // 下载好后，解压到目录中保存
        boolean loaded = unzipAndLoad(zipPath, chartDir);
        if (!loaded) {
            StickerChartLoader.INSTANCE.onConfigLoadFailed(mUrl);
            notifyFailed();
        }
    }

    public synchronized final void setCallback(StickerChartLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(Throwable error, Object content) {
        File contentFile = (File) content;
        super.onFailure(error, contentFile);
        new StringBuilder("onFailure() called with: error = [").append(error).append("], content = [").append(content).append("]");
        // 下载失败，删除已下载的文件
        if (contentFile != null && contentFile.exists()) {
            contentFile.delete();
        }
        StickerChartLoader.INSTANCE.onConfigLoadFailed(mUrl);
        notifyFailed();
    }

    @Override
    public final void onFinish() {
        super.onFinish();
    }

    @Override
    public final void onProgress(int progress, int max) {
        super.onProgress(progress, max);
        new StringBuilder("onProgress() called with: percent = [").append(progress).append("], byteCount = [").append(max).append("]");
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The callback hears about the start only when a real download begins, not on cache hits.
        notifyStart();
    }

    @Override
    public void run() {
        new StringBuilder("run url = ").append(mUrl);
        // 首先检查本地是否已有解压好的贴纸目录
        String hashUrl = StickerChartUtil.hashUrl(mUrl);
        chartDir = StickerChartUtil.getChartPath(hashUrl);
        boolean success = loadConfig(chartDir);
        if (success) {
            return;
        }

        // 检查该url对应的zip缓存文件是否存在
        zipPath = chartDir + ".zip";
        success = unzipAndLoad(zipPath, chartDir);
        if (success) {
            return;
        }
        // 本地没有缓存，则直接下载
        FileDownloader.download(mUrl, zipPath, this);
    }
}
