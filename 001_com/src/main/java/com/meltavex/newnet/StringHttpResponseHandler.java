package com.meltavex.newnet;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * 文本应答的回调，在创建本对象的线程上调用（该线程有 Looper 时），否则在请求线程上调用。
 */
public class StringHttpResponseHandler {

    private static final String TAG = "StringHttpResponse";

    private final Handler handler;

    public StringHttpResponseHandler() {
        Looper looper = Looper.myLooper();
        handler = looper == null ? null : new Handler(looper);
    }

    public void onSuccess(String content) {
        Log.d(TAG, "reply: " + content);
    }

    /**
     * content is the reply body when the server answered with an error status, else null.
     */
    public void onFailure(Throwable error, String content) {
        Log.w(TAG, "request failed: " + content, error);
    }

    private void post(Runnable r) {
        if (handler == null || handler.getLooper() == Looper.myLooper()) {
            r.run();
        } else {
            handler.post(r);
        }
    }

    void sendSuccess(final String content) {
        post(new Runnable() {
            @Override
            public void run() {
                onSuccess(content);
            }
        });
    }

    void sendFailure(final Throwable error, final String content) {
        post(new Runnable() {
            @Override
            public void run() {
                onFailure(error, content);
            }
        });
    }
}
