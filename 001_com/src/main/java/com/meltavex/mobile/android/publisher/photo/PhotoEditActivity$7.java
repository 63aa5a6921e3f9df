/*
 * Each animation frame writes the animated integer into the active title bar's height;
 * requestLayout is needed because editing the layout params in place does not relayout the view.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.animation.ValueAnimator;

class PhotoEditActivity$7 implements ValueAnimator.AnimatorUpdateListener
{
    private PhotoEditActivity activity;

    PhotoEditActivity$7(PhotoEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        activity.activeBarView.getLayoutParams().height = (Integer) animation.getAnimatedValue();
        activity.activeBarView.requestLayout();
    }


}
