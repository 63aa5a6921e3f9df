package com.meltavex.mobile.android.live;

class LiveRecorderActivity$9$2 implements Runnable {
    private LiveRecorderActivity$9 owner;

    LiveRecorderActivity$9$2(LiveRecorderActivity$9 outer) {
        owner = outer;
    }

    @Override
    public void run() {
        // 8 is View.GONE, so the view also gives up its space.
        owner.activity.giftView.setVisibility(8);
    }
}
