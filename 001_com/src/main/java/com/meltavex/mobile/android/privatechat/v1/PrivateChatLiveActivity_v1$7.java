package com.meltavex.mobile.android.privatechat.v1;

/**
 * The invite was accepted and the channel is being joined.
 */
class PrivateChatLiveActivity_v1$7 implements Runnable {
    private PrivateChatLiveActivity_v1 activity;

    PrivateChatLiveActivity_v1$7(PrivateChatLiveActivity_v1 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.showJoining();
        }
    }
}
