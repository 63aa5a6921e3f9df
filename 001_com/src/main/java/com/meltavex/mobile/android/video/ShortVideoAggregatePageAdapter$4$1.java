/*
 * Deferred failure step for a dynamic cover load. If the listener holds a placeholder other than
 * -1, the cover switches to center-crop and shows that placeholder.
 */
package com.meltavex.mobile.android.video;

import android.widget.ImageView;

class ShortVideoAggregatePageAdapter$4$1
implements Runnable {
    private ShortVideoAggregatePageAdapter$4 loadingListener;

    ShortVideoAggregatePageAdapter$4$1(ShortVideoAggregatePageAdapter$4 shortVideoAggregatePageAdapter$4) {
        this.loadingListener = shortVideoAggregatePageAdapter$4;
    }

    @Override
    public void run() {
        if (this.loadingListener.placeholderRes != -1) {
            this.loadingListener.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.loadingListener.imageView.setImageResource(this.loadingListener.placeholderRes);
        }
    }
}
