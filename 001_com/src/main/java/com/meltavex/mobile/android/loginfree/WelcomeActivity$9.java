/*
 * Animation listener that, when its animation ends, starts holdAnimation on the activity's
 * backgroundLayout, chaining the next phase onto the finished one.
 */
package com.meltavex.mobile.android.loginfree;

import android.view.animation.Animation;

class WelcomeActivity$9 implements Animation.AnimationListener {
    private WelcomeActivity activity;

    WelcomeActivity$9(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.backgroundLayout.startAnimation(this.activity.holdAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
