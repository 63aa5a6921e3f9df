/*
 * Animation listener that, when its animation ends, drops any queued 1000 or 1001 messages on the
 * activity's animationHandler and sends 1001 at once, which the handler turns into the slide-in
 * animation and the next background.
 */
package com.meltavex.mobile.android.loginfree;

import android.os.SystemClock;
import android.view.animation.Animation;

class WelcomeActivity$10 implements Animation.AnimationListener {
    private WelcomeActivity activity;

    WelcomeActivity$10(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clearing both codes first leaves just one pending step, so overlapping ends cannot queue
        // two.
        this.activity.animationHandler.removeMessages(1000);
        this.activity.animationHandler.removeMessages(1001);
        this.activity.animationHandler.sendMessageAtTime(this.activity.animationHandler.obtainMessage(1001),
                SystemClock.uptimeMillis());
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
