package com.meltavex.newnet;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;

/**
 * 文件下载的回调。onStart、onProgress、onSuccess、onFailure、onCancel、onFinish 在创建本对象的
 * 线程上调用（该线程有 Looper 时经 Handler 转过去，否则直接在下载线程上调用）；onAccept 和
 * onDataReceived 在下载线程上同步调用，返回 false 时下载中止。
 */
public class FileHttpResponseHandler {

    private static final String TAG = "FileHttpResponseHandler";

    private final Handler handler;

    public FileHttpResponseHandler() {
        Looper looper = Looper.myLooper();
        handler = looper == null ? null : new Handler(looper);
    }

    public void onStart() {
        Log.v(TAG, "download started");
    }

    /**
     * Whether to read the body of a reply with this status and length (-1 when unknown): only a
     * 2xx status is taken.
     */
    public boolean onAccept(int statusCode, long contentLength) {
        return statusCode >= 200 && statusCode < 300;
    }

    /**
     * After each chunk: its size and the bytes read so far. false stops the download.
     */
    public boolean onDataReceived(int count, long totalRead) {
        return true;
    }

    /**
     * percent is 0..100 (0 while the length is unknown); bytesRead is the count so far.
     */
    public void onProgress(int percent, int bytesRead) {
        Log.v(TAG, "progress " + percent + "% " + bytesRead);
    }

    public void onSuccess(Object content) {
        onSuccess((File) content);
    }

    public void onSuccess(File file) {
        Log.d(TAG, "downloaded " + file);
    }

    public void onFailure(Throwable error, Object content) {
        onFailure(error, (File) content);
    }

    public void onFailure(Throwable error, File file) {
        Log.w(TAG, "download failed: " + file, error);
    }

    public void onCancel() {
        Log.d(TAG, "download cancelled");
    }

    public void onFinish() {
        Log.v(TAG, "download finished");
    }

    // ---- called by FileDownloader ----

    private void post(Runnable r) {
        if (handler == null || handler.getLooper() == Looper.myLooper()) {
            r.run();
        } else {
            handler.post(r);
        }
    }

    void sendStart() {
        post(new Runnable() {
            @Override
            public void run() {
                onStart();
            }
        });
    }

    void sendProgress(final int percent, final int bytesRead) {
        post(new Runnable() {
            @Override
            public void run() {
                onProgress(percent, bytesRead);
            }
        });
    }

    void sendSuccess(final File file) {
        post(new Runnable() {
            @Override
            public void run() {
                onSuccess((Object) file);
            }
        });
    }

    void sendFailure(final Throwable error, final File file) {
        post(new Runnable() {
            @Override
            public void run() {
                onFailure(error, (Object) file);
            }
        });
    }

    void sendCancel() {
        post(new Runnable() {
            @Override
            public void run() {
                onCancel();
            }
        });
    }

    void sendFinish() {
        post(new Runnable() {
            @Override
            public void run() {
                onFinish();
            }
        });
    }
}
