/*
 * Task that clicks a tag view, so a tag posted for preselection goes through its normal click
 * handling.
 */
package com.meltavex.mobile.android.video;

import android.widget.TextView;

class VideoTagInfoAdapter$2 implements Runnable {
    private VideoTagInfoAdapter adapter;
    private TextView tagView;

    VideoTagInfoAdapter$2(VideoTagInfoAdapter adapter, TextView tagView) {
        this.tagView = tagView;
    }

    @Override
    public void run() {
        this.tagView.performClick();
    }
}
