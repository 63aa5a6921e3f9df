package com.meltavex.mobile.android.ui.widget;

import com.meltavex.mobile.android.utils.Methods;

/**
 * The picture pick was cancelled: tells the user so.
 */
class ShowCancelVoiceRunnable implements Runnable {
    private final RapidPubActivity activity;

    ShowCancelVoiceRunnable(RapidPubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            Methods.showToast("已取消", false);
        }
    }
}
