/*
 * Animation listener used by slideOut. When the slide-out ends, it starts CompleteSchoolActivity
 * for a result with the stored request code, so the picker opens only after the page has moved
 * away. The other callbacks do nothing.
 */
package com.meltavex.mobile.android.lbsgroup;

import android.app.Activity;
import android.view.animation.Animation;

final class CompleteSchoolAnimationUtils$1 implements Animation.AnimationListener {private Activity activity;
    private int requestCode;

    CompleteSchoolAnimationUtils$1(Activity activity, int requestCode){
        this.activity = activity;
        this.requestCode = requestCode;
    }
    @Override
    public final void onAnimationEnd(Animation animation) {
        //动画结束跳转Activity
        CompleteSchoolActivity.startForResult(activity, requestCode);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
