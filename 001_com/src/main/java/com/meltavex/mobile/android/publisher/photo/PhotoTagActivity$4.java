/*
 * Posted to the UI thread by dismissProgressBar to hide the waiting overlay.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.view.View;

class PhotoTagActivity$4 implements Runnable {
    private PhotoTagActivity activity;

    PhotoTagActivity$4(PhotoTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressBarLayout.setVisibility(View.GONE);
    }
}
