package com.meltavex.mobile.android.video.recorder;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Staggered fade for fadeInViews. firstView tracks the animated value from 0 to 1, and secondView starts
 * only after 0.5.
 */
class RecorderGuideManager$7 implements ValueAnimator.AnimatorUpdateListener {
    private RecorderGuideManager manager;
    private View firstView;
    private View secondView;

    RecorderGuideManager$7(RecorderGuideManager manager, View firstView, View secondView) {
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float alpha = (Float) animation.getAnimatedValue();
        firstView.setAlpha(alpha);
        // Below 0.5, secondView keeps the alpha 0 that fadeInViews set.
        if (alpha > 0.5) {
            secondView.setAlpha(alpha);
        }
    }
}
