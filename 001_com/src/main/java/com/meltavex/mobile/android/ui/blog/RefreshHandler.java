package com.meltavex.mobile.android.ui.blog;

import android.os.Handler;
import android.os.Message;

/**
 * Reloads the blog on the main thread when its page asks for it through the script bridge.
 */
public class RefreshHandler extends Handler {

    private final BlogContent activity;

    public RefreshHandler(BlogContent activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.reload();
    }
}
