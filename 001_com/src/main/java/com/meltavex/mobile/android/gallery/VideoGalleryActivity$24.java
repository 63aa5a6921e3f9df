/*
 * End listener for a panel animation. If a video index is set (not -1), it scrolls the grid to the
 * position given at construction and starts playback once the motion finishes.
 */
package com.meltavex.mobile.android.gallery;

import android.animation.Animator;

class VideoGalleryActivity$24 implements Animator.AnimatorListener {

    private int position;
    private VideoGalleryActivity activity;

    VideoGalleryActivity$24(VideoGalleryActivity activity, final int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onAnimationCancel(Animator arg0) {
    }

    @Override
    public void onAnimationEnd(Animator arg0) {
        if (activity.videoIndex != -1) {
            activity.gridView.smoothScrollToPosition(position);
            activity.videoView.start();
        }
    }

    @Override
    public void onAnimationRepeat(Animator arg0) {
    }

    @Override
    public void onAnimationStart(Animator arg0) {
    }
}
