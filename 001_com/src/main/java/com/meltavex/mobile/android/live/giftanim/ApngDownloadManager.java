/*
 * Runs APNG downloads on a single background worker thread, so submitted tasks execute one at a
 * time in submission order. download wraps one item in a DownloadTask and downloadAll wraps an
 * array in a MultiDownloadTask. Both return false only for null input. After shutdown the executor
 * field is null and nothing recreates it, so later calls still build tasks but never submit them.
 */
package com.meltavex.mobile.android.live.giftanim;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Description of ApngDownloadManager
 * <p>
 * 在单独的线程中异步下载APNG动画
 */

public class ApngDownloadManager {

    private static final String TAG = "ApngDownloadManager";

    private ExecutorService executor = null;

    public ApngDownloadManager() {
        executor = Executors.newSingleThreadExecutor();
    }

    public boolean download(ApngDownloadInfo info, String savePath, OnApngDownloadListener listener) throws NullPointerException {
        if (info == null || savePath == null) {
            return false;
        }
        DownloadTask task = new DownloadTask(info, savePath, listener);
        if (!isStopped()) {
            executor.submit(task);
        }

        return true;
    }

    public boolean downloadAll(ApngDownloadInfo[] infoList, OnMultiApngDownloadListener listener) throws NullPointerException {
        if (infoList == null) {
            return false;
        }
        MultiDownloadTask task = new MultiDownloadTask(infoList, listener);
        if (!isStopped()) {
            executor.submit(task);
        }
        return true;
    }

    public boolean isStopped() {
        // The field is nulled by shutdown, so both the null and the shut-down states count as
        // stopped.
        return executor == null || executor.isShutdown();
    }

    public void shutdown() {
        if (executor != null && !executor.isShutdown()) {
            // shutdownNow drops queued tasks and interrupts the running one, and nulling the field
            // makes the stop permanent.
            executor.shutdownNow();
            executor = null;
        }
    }
}
