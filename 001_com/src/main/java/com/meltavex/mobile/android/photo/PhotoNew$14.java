/*
 * Hides the loading bar with an animation, but skips this when the bar is already GONE, so the
 * animation never plays twice in a row.
 */
package com.meltavex.mobile.android.photo;

import android.view.View;
import android.view.animation.AnimationUtils;

class PhotoNew$14
implements Runnable {
    final PhotoNew photoNew;

    PhotoNew$14(PhotoNew photoNew) {
        this.photoNew = photoNew;
    }

    @Override
    public void run() {
        if (this.photoNew.loadingBar.getVisibility() != View.GONE) {
            this.photoNew.loadingBar.startAnimation(AnimationUtils.loadAnimation(this.photoNew, 2130968617));
            this.photoNew.loadingBar.setVisibility(View.GONE);
        }
    }
}
