/*
 * Holds the state shared between an extraction thread and the UI. startUnzipAsync runs a
 * ZipRunnable that posts what=1 to handler on success. ZipProgressHandler then reads the activity,
 * game id, dialog, callback, cancelled flag and download URL directly from these fields.
 */
package com.meltavex.mobile.android.game.control;

import android.os.Handler;

import com.meltavex.mobile.android.ui.RenrenConceptProgressDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;

public class ZipManager {
    private static int MSG_COMPLETE = 1;

    private static int MSG_FAILED = 2;

    private static int MSG_ABORT = 3;

    /**
     * The no-arg Handler constructor binds to the constructing thread's Looper, so ZipManager must
     * be built on a Looper thread, where its messages are then handled.
     */
    Handler handler = new ZipProgressHandler(this);

    // 上下文环境
    BaseActivity activity;

    String gameId;

    RenrenConceptProgressDialog progressDialog;

    PointCancle cancelCallback;

    boolean cancelled;

    String downloadUrl;

    public ZipManager(String gameId, BaseActivity baseActivity) {
        this.gameId = gameId;
        this.activity = baseActivity;
        progressDialog = new RenrenConceptProgressDialog(baseActivity);
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    private String getDownloadUrl() {
        return downloadUrl;
    }

    public final void cancel() {
        // The flag is only checked when completion arrives; a running extraction still finishes.
        cancelled = true;
    }

    public final void setCancelCallback(PointCancle callback) {
        this.cancelCallback = callback;
    }

    public final void setPointCancle(PointCancle callback) {
        setCancelCallback(callback);
    }

    public final void startUnzipAsync(String zipPath) {
        // 启动解压线程
        Thread zipToDisk = new Thread(new ZipRunnable(ZipManager.this, zipPath));
        zipToDisk.start();
    }

    public final void setDownloadUrl(String url) {
        this.downloadUrl = url;
    }
}
