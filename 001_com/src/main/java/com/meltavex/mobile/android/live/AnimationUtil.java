/*
 * Slides views horizontally between the portrait screen width and their own left edge using a
 * TranslateAnimation in absolute pixels. slideIn and slideOut each build the animation with a
 * duration based on the distance. They clear any animation on the view, attach the new one with
 * setAnimation and clear it again when it ends. The list helpers choose views by current
 * visibility: slideInViews takes views that are not visible and slideOutViews takes visible ones,
 * skipping nulls. Neither helper changes visibility.
 */
package com.meltavex.mobile.android.live;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.meltavex.mobile.android.utils.Variables;

import java.util.List;

public class AnimationUtil {
    public static void slideIn(final View view) {
        int originX = Variables.screenWidthForPortrait;
        int left = view.getLeft();
        // X moves by pixel offsets from the portrait screen width to the view's left, and Y stays
        // at 0.
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, originX, Animation.ABSOLUTE, left, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f);
        // One millisecond per ten pixels, by integer division: width 1080 and left 40 give 1040 /
        // 10 = 104 ms, and a distance under 10 gives 0.
        animation.setDuration(Math.abs(originX - left) / 10);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
            }
        });
        // Clearing first drops any animation still attached, such as an unfinished slide-out,
        // before the new one is set.
        view.clearAnimation();
        view.setAnimation(animation);
    }

    public static void slideInViews(List<? extends View> views) {
        for (View view : views) {
            // Only non-null views that are not yet visible slide in. Their visibility is not changed
            // here.
            if (!(view == null || view.getVisibility() == View.VISIBLE)) {
                slideIn(view);
            }
        }
    }

    public static void slideOut(final View view) {
        int originX = view.getLeft();
        int left = Variables.screenWidthForPortrait;
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, originX, Animation.ABSOLUTE, left, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f);
        // Same distance rule as slideIn, measured from the left edge out to the screen width.
        animation.setDuration(Math.abs(originX - left) / 10);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
            }
        });
        view.clearAnimation();
        view.setAnimation(animation);
    }

    public static void slideOutViews(List<? extends View> views) {
        for (View view : views) {
            // Mirror of slideInViews: only non-null views that are currently visible slide out.
            if (!(view == null || view.getVisibility() != View.VISIBLE)) {
                slideOut(view);
            }
        }
    }
}
