/*
 * Animator listener for the tip's exit animation. Only the end event acts: it sets the tip to GONE
 * once it has faded, so it no longer takes layout space.
 */
package com.meltavex.mobile.android.gallery;

import android.animation.Animator;
import android.view.View;

class VideoGalleryActivity$20$1 implements Animator.AnimatorListener {

    private VideoGalleryActivity$20 owner;

    VideoGalleryActivity$20$1(VideoGalleryActivity$20 owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.activity.mTipView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }
}
