/*
 * Listener for slideIn whose callbacks all do nothing, so nothing follows once the slide-in ends.
 */
package com.meltavex.mobile.android.lbsgroup;

import android.view.animation.Animation;

final class CompleteSchoolAnimationUtils$2 implements Animation.AnimationListener {
    CompleteSchoolAnimationUtils$2(){}
    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
