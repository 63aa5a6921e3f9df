/*
 * Animation listener that, when its animation ends, drops queued 1000 and 1001 messages on
 * animationHandler and sends 1000 at once, which the handler turns into the slide-out animation.
 * It pairs with WelcomeActivity$10, which sends 1001.
 */
package com.meltavex.mobile.android.loginfree;

import android.os.SystemClock;
import android.view.animation.Animation;

class WelcomeActivity$8 implements Animation.AnimationListener {
    private WelcomeActivity activity;

    WelcomeActivity$8(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.animationHandler.removeMessages(1000);
        this.activity.animationHandler.removeMessages(1001);
        this.activity.animationHandler.sendMessageAtTime(this.activity.animationHandler.obtainMessage(1000),
                SystemClock.uptimeMillis());
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
