/*
 * Animation listener for the banner's slide-out. When the animation ends it clears the animation
 * from the tip view, which drops the kept fill-after transform. Start and repeat events are
 * ignored.
 */
package com.meltavex.mobile.android.newsfeed;

import android.view.animation.Animation;

class NewsfeedContentFragment$34$1 implements Animation.AnimationListener {
    private NewsfeedContentFragment$34 task;

    NewsfeedContentFragment$34$1(NewsfeedContentFragment$34 newsfeedContentFragment$34) {
        this.task = newsfeedContentFragment$34;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.task.fragment.tipsView.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
