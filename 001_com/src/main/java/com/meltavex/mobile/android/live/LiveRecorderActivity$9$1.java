package com.meltavex.mobile.android.live;

import android.view.View;

import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.utils.DisplayUtil;

class LiveRecorderActivity$9$1 implements Runnable {
    private LiveRecorderActivity$9 owner;

    LiveRecorderActivity$9$1(LiveRecorderActivity$9 outer) {
        owner = outer;
    }

    /**
     * Success: show the gift view and load giftPicUrl at 25x25 dp with no load
     * listener.
     */
    public void run() {
        owner.activity.giftView.setVisibility(View.VISIBLE);
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.setSize(DisplayUtil.dpToPx(25.0f), DisplayUtil.dpToPx(25.0f));
        owner.activity.giftImageLoader.loadImage(owner.activity.giftPicUrl, loadOptions, null);
    }
}
