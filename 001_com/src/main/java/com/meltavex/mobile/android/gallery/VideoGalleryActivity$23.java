/*
 * Update step for a sliding-panel animator: each animated integer becomes the panel's top margin,
 * and requestLayout makes the changed params take effect.
 */
package com.meltavex.mobile.android.gallery;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class VideoGalleryActivity$23 implements ValueAnimator.AnimatorUpdateListener {

    private VideoGalleryActivity activity;

    VideoGalleryActivity$23(VideoGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ((FrameLayout.LayoutParams) activity.slidingPanel.getLayoutParams()).topMargin = (Integer) animation
                .getAnimatedValue();
        activity.slidingPanel.requestLayout();
    }
}
