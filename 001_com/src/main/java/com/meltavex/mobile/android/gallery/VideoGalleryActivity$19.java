/*
 * Shows the tip view: it becomes visible, slides down from 30dp above its place to its normal
 * place, and fades in from transparent. It then queues the hide step.
 */
package com.meltavex.mobile.android.gallery;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

class VideoGalleryActivity$19 implements Runnable {

    final VideoGalleryActivity activity;

    VideoGalleryActivity$19(VideoGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mTipView.setVisibility(View.VISIBLE);
        PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("translationY", Methods.dpToPx(-30), 0);
        PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        ObjectAnimator va = ObjectAnimator.ofPropertyValuesHolder(activity.mTipView, holder1, holder2);
        va.start();
        va.setDuration(350);
        // 隐藏窗口
        activity.tipHandler.postDelayed(new VideoGalleryActivity$19$1(this), 2000);
    }
}
