/*
 * Captures the adapter, a cell position and its view holder at bind time, and forwards all three
 * to handleItemClick. getView installs a fresh instance on every bind, so a recycled cell reports
 * the position it was last bound to.
 */
package com.meltavex.mobile.android.gallery;

import android.view.View;

class VideoGalleryActivity$ImageAdapter$1 implements View.OnClickListener {
    private VideoGalleryActivity$ImageAdapter adapter;
    private int position;
    private VideoGalleryActivity$ViewHolder holder;

    VideoGalleryActivity$ImageAdapter$1(VideoGalleryActivity$ImageAdapter adapter, int i,
            VideoGalleryActivity$ViewHolder holder) {
        this.adapter = adapter;
        this.position = i;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        VideoGalleryActivity.handleItemClick(this.adapter.activity, this.holder, this.position);
    }
}
