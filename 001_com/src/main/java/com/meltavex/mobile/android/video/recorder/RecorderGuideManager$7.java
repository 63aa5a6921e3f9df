package com.meltavex.mobile.android.video.recorder;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Staggered fade for fadeInViews. View1 tracks the animated value from 0 to 1, and view2 starts
 * only after 0.5.
 */
class RecorderGuideManager$7 implements ValueAnimator.AnimatorUpdateListener {
    private RecorderGuideManager manager;
    private View View1;
    private View view2;

    RecorderGuideManager$7(RecorderGuideManager manager, View View1, View view2) {
        this.View1 = View1;
        this.view2 = view2;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float f = (Float) animation.getAnimatedValue();
        View1.setAlpha(f);
        // Below 0.5, view2 keeps the alpha 0 that fadeInViews set.
        if (f > 0.5) {
            view2.setAlpha(f);
        }
    }
}
