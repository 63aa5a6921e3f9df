package com.meltavex.mobile.android.live;

import android.view.View;

class LiveRecorderActivity$9$2 implements Runnable {
    private LiveRecorderActivity$9 owner;

    LiveRecorderActivity$9$2(LiveRecorderActivity$9 outer) {
        owner = outer;
    }

    @Override
    public void run() {
        // GONE, so the view also gives up its space.
        owner.activity.giftView.setVisibility(View.GONE);
    }
}
