/*
 * Runs posted runnables on one background looper thread and tags each with an int token, so all
 * pending work for a token can be removed at once. Posts and cancels made before the looper is
 * ready are silently dropped.
 */
package com.meltavex.mobile.android.like;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class LikeThread extends HandlerThread {
    public static final String THREAD_NAME = "LikeThread";

    private Handler handler;

    public void cancelMessages(int token) {
        if (handler == null) {
            return;
        }
        handler.removeMessages(token);
    }

    public void post(int token, Runnable r) {
        postDelayed(token, r, 0);
    }

    public void postDelayed(int token, Runnable r, long delay) {
        if (handler == null) {
            return;
        }
        // Obtaining the message with a Runnable makes the handler run r; what carries the token,
        // so removeMessages(token) matches it.
        Message message = Message.obtain(handler, r);
        message.what = token;
        handler.sendMessageDelayed(message, delay);
    }

    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();
        // This runs on the new thread, so the no-argument Handler binds to its looper.
        handler = new Handler();
    }

    public LikeThread() {
        super(THREAD_NAME);
    }
}
