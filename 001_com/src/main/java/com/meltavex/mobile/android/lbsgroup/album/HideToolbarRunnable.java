package com.meltavex.mobile.android.lbsgroup.album;

import android.view.View;

/**
 * Hides the toolbar. Does nothing while the toolbar is null.
 */
class HideToolbarRunnable implements Runnable {
    private LbsGroupPhotoNew activity;

    HideToolbarRunnable(LbsGroupPhotoNew context) {
        this.activity = context;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.activity.toolbarLayout != null) {
            this.activity.toolbarLayout.setVisibility(View.GONE);
        }
    }
}
