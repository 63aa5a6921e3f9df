/*
 * Hides the tip view with the reverse of the show animation, sliding it up by 30dp while fading it
 * to transparent.
 */
package com.meltavex.mobile.android.gallery;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;

import com.meltavex.mobile.android.utils.Methods;

class VideoGalleryActivity$20 implements Runnable {

    final VideoGalleryActivity activity;

    VideoGalleryActivity$20(VideoGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("translationY", 0, Methods.dpToPx(-30));
        PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        ObjectAnimator va = ObjectAnimator.ofPropertyValuesHolder(activity.mTipView, holder1, holder2);
        va.start();
        va.setDuration(350);
        // Visibility changes only when the animation ends, so the fade stays visible while it
        // runs.
        va.addListener(new VideoGalleryActivity$20$1(this));
    }
}
