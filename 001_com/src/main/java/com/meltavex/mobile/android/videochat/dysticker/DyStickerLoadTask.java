/*
 * Loads the sticker config for one URL as a Runnable, and also acts as the download handler for
 * that URL. run first tries the unpacked cache directory, then a zip cached beside it, and only
 * then downloads the zip. Results are reported to DyStickerLoader, which caches the config or
 * drops the task, and to the callback. run sets configDir and zipPath, and the handler methods
 * read them, so run must come first. The callback is guarded by this object's lock, so setCallback
 * can swap it while a load is in flight.
 */
package com.meltavex.mobile.android.videochat.dysticker;

import com.meltavex.filter.gpuimage.util.DyStickerConfig;
import com.meltavex.newnet.FileHttpResponseHandler;
import com.meltavex.newnet.http.FileDownloader;

import java.io.File;

public class DyStickerLoadTask extends FileHttpResponseHandler implements Runnable {
    private final static String TAG = "DyStickerLoadTask";
    private String mUrl;
    private String configDir;
    private String zipPath;

    private DyStickerLoadCallback callback;

    public DyStickerLoadTask(String url, DyStickerLoadCallback callback) {
        this.mUrl = url;
        this.callback = callback;
    }

    private void onZipSuccess(File zipFile) {
        new StringBuilder("onSuccess() called with: zipFile = [").append(zipFile.getAbsolutePath()).append("]");
        if (!unzipAndLoad(zipPath, configDir)) {
            notifyFailed();
        }
    }

    private void onZipFailure(Throwable error, File content) {
        super.onFailure(error, content);
        new StringBuilder("onFailure() called with: error = [").append(error).append("], content = [").append(content)
                .append("]");
        if (content != null && content.exists()) {
            content.delete();
        }
        DyStickerLoader.INSTANCE.onConfigLoadFailed(mUrl);
        notifyFailed();
    }

    /**
     * Synchronized with setCallback, so each notification goes to whichever callback is current at
     * that moment.
     */
    private synchronized void notifyLoaded(DyStickerConfig config) {
        if (callback != null) callback.onConfigLoaded(mUrl, config);
    }

    private synchronized void notifyStart() {
        if (callback != null) callback.onLoadStart(mUrl);
    }

    private synchronized void notifyFailed() {
        if (callback != null) callback.onLoadFailed(mUrl);
    }

    /**
     * The unzip result is not checked; success depends only on whether a config can then be parsed
     * from the directory.
     */
    private boolean unzipAndLoad(String zipFile, String dirPath) {
        File file = new File(zipFile);
        if(file.exists()) {
            DyStickerUtil.unzipFile(zipFile, dirPath);
            return loadConfig(dirPath);
        }
        return false;
    }

    /**
     * On success the loader caches the config and removes this task before the callback hears of
     * it.
     */
    private boolean loadConfig(String dir) {
        File file = new File(dir);
        if (file.exists()) {
            DyStickerConfig config = DyStickerUtil.parseConfig(dir);
            if (config != null) {
                DyStickerLoader.INSTANCE.onConfigLoadComplete(mUrl, config);
                notifyLoaded(config);
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onSuccess(Object content) {
        File zipFile = (File) content;
        new StringBuilder("onSuccess() called with: zipFile = [").append(zipFile.getAbsolutePath()).append("]");
        // The content argument is used only for logging; the zip is read from zipPath, which run
        // set to the download target.
        if (!unzipAndLoad(zipPath, configDir)) {
            notifyFailed();
        }
    }

    public final synchronized void setCallback(DyStickerLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(Throwable error, Object content) {
        File zipFile = (File) content;
        super.onFailure(error, zipFile);
        new StringBuilder("onFailure() called with: error = [").append(error).append("], content = [").append(zipFile)
                .append("]");
        // Deleting the partial download matters because unzipAndLoad treats any existing zip at
        // zipPath as usable on the next attempt.
        if (zipFile != null && zipFile.exists()) {
            zipFile.delete();
        }
        DyStickerLoader.INSTANCE.onConfigLoadFailed(mUrl);
        notifyFailed();
    }

    @Override
    public final void onFinish() {
        super.onFinish();
    }

    @Override
    public final void onProgress(int total, int p) {
        super.onProgress(total, p);
        new StringBuilder("onProgress() called with: percent = [").append(total).append("], byteCount = [").append(p)
                .append("]");
    }

    @Override
    public final void onStart() {
        super.onStart();
        notifyStart();
    }

    @Override
    public void run() {
        new StringBuilder("run url = ").append(mUrl);

        // The cache directory is named after the MD5 of the URL, so the same URL always maps to
        // the same directory.
        configDir = DyStickerUtil.resolveCachePath(DyStickerUtil.toMd5Key(mUrl));
        if (loadConfig(configDir)) {
            return;
        }

        // For example, a directory <root>/<md5> gets its zip at <root>/<md5>.zip.
        zipPath = configDir + ".zip";
        if (unzipAndLoad(zipPath, configDir)) {
            return;
        }

        // This object is passed as the handler, so onStart, onSuccess and onFailure above receive
        // the download's results.
        FileDownloader.download(mUrl, zipPath, this);
    }

}
