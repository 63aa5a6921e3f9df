/*
 * Shares one Handler bound to the main Looper so that presenter subclasses can post network
 * results onto the UI thread.
 */
package com.meltavex.mobile.android.comment.presenter;

import android.os.Handler;
import android.os.Looper;

public abstract class BasePresenter {

    public static final Handler mainHandler = new PresentHandler(Looper.getMainLooper());

    private static class PresentHandler extends Handler {
        public PresentHandler(Looper looper) {
            super(looper);
        }
    }
}
