/*
 * Animator listener that pauses the video view when its animation ends; the start and repeat
 * events do nothing. So the video keeps playing while the panel moves.
 */
package com.meltavex.mobile.android.gallery;

import android.animation.Animator;

class VideoGalleryActivity$26 implements Animator.AnimatorListener {

    private VideoGalleryActivity activity;

    VideoGalleryActivity$26(VideoGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator arg0) {
    }

    @Override
    public void onAnimationEnd(Animator arg0) {
        activity.videoView.pause();
    }

    @Override
    public void onAnimationRepeat(Animator arg0) {
    }

    @Override
    public void onAnimationStart(Animator arg0) {
    }
}
