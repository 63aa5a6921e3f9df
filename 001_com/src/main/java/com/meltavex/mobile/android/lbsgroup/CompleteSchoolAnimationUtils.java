/*
 * Slides a page up and back over 400 ms. slideOut stores its offset in a static field that slideIn
 * reuses, so slideIn must follow a slideOut or it starts from offset 0 and nothing moves.
 */
package com.meltavex.mobile.android.lbsgroup;

import android.app.Activity;
import android.view.View;
import android.view.animation.TranslateAnimation;

public class CompleteSchoolAnimationUtils {
    private static int translateY;

    public static void slideIn(View layout) {
        TranslateAnimation slideInY = new TranslateAnimation(0, 0, translateY, 0);
        slideInY.setDuration(400);
        slideInY.setFillEnabled(true);
        // Fill after holds the view at its end position, so the page stays moved out while the
        // picker is open.
        slideInY.setFillAfter(true);
        slideInY.setAnimationListener(new CompleteSchoolAnimationUtils$2());
        layout.startAnimation(slideInY);
    }

    public static void slideOut(View layout, Activity activity,int y, int requestCode) {
        translateY = y;
        TranslateAnimation slideOutY = new TranslateAnimation(0, 0, 0, y);
        slideOutY.setDuration(400);
        slideOutY.setFillEnabled(true);
        slideOutY.setFillAfter(true);
        // The listener is given 10001, which matches the fragment's schoolPickRequest.
        slideOutY.setAnimationListener(new CompleteSchoolAnimationUtils$1(activity, 10001));
        layout.startAnimation(slideOutY);
    }
}
