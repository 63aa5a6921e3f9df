package com.meltavex.mobile.android.view;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides a SwipeableItem out to the left and back. initSlideLeft() makes the item swipeable and
 * puts it back in place; slideLeft() runs the slide once (a second fling while it runs is ignored).
 */
public class SlideLeftHelper {

    private static final long DURATION = 300;

    private final SwipeableItem item;
    private boolean sliding = false;

    public SlideLeftHelper(SwipeableItem item) {
        this.item = item;
    }

    public void initSlideLeft() {
        item.clearAnimation();
        sliding = false;
        item.setSwipeable(true);
    }

    public void slideLeft() {
        if (sliding) {
            return;
        }
        sliding = true;
        TranslateAnimation out = new TranslateAnimation(0, -item.getWidth(), 0, 0);
        out.setDuration(DURATION);
        out.setRepeatMode(Animation.REVERSE);
        out.setRepeatCount(1);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                sliding = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        item.startAnimation(out);
    }
}
