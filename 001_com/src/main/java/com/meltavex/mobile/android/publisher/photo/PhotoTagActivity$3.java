/*
 * Posted to the UI thread by showProgressBar to make the waiting overlay visible; it does nothing
 * once the overlay reference has been cleared.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.view.View;

class PhotoTagActivity$3 implements Runnable {
    private PhotoTagActivity activity;

    PhotoTagActivity$3(PhotoTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.progressBarLayout != null) {
            activity.progressBarLayout.setVisibility(View.VISIBLE);
        }
    }
}
