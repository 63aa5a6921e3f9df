package com.obvadex.net.utils;

import android.util.Log;

import java.io.IOException;

import okhttp3.Request;

/**
 * 网络库的日志出口：写到 logcat。
 */
public class NetLogImpl implements com.meltavex.net.utils.INetLog {

    private static final String TAG = "ObvaDexNet";

    @Override
    public void i(String content) {
        Log.i(TAG, content);
    }

    @Override
    public void i(String tag, String content) {
        Log.i(TAG, tag + ": " + content);
    }

    @Override
    public void failure(Request request, IOException exception) {
        Log.w(TAG, "request failed: " + (request == null ? null : request.url()), exception);
    }
}
