package com.meltavex.mobile.android.ui.widget;

import com.meltavex.mobile.android.utils.Methods;

/**
 * The picture pick failed: tells the user to try again.
 */
class ShowVoiceErrorRunnable implements Runnable {
    private final RapidPubActivity activity;

    ShowVoiceErrorRunnable(RapidPubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            Methods.showToast("出错了，请重试", false);
        }
    }
}
