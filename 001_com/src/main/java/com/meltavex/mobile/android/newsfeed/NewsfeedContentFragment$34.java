/*
 * Runnable that hides the tip banner. It marks the banner GONE and plays a 350 ms slide upward by
 * the banner's own height, and NewsfeedContentFragment$34$1 clears the animation at the end.
 */
package com.meltavex.mobile.android.newsfeed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class NewsfeedContentFragment$34 implements Runnable {
    final NewsfeedContentFragment fragment;

    NewsfeedContentFragment$34(NewsfeedContentFragment newsfeedContentFragment) {
        this.fragment = newsfeedContentFragment;
    }

    @Override
    public void run() {
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        translateAnimation.setDuration(350);
        translateAnimation.setFillAfter(true);
        translateAnimation.setFillEnabled(true);
        translateAnimation.setAnimationListener(new NewsfeedContentFragment$34$1(this));
        // The view is set to GONE before the animation starts, so the visibility checks in
        // NewsfeedContentFragment$33$1 and NewsfeedContentFragment$33$2 see it as hidden at once.
        this.fragment.tipsView.setVisibility(View.GONE);
        this.fragment.tipsView.startAnimation(translateAnimation);
    }
}
