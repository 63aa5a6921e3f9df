package com.meltavex.mobile.android.lbsgroup.album;

import android.view.View;

/**
 * Hides the progress overlay once the finishing delay has passed.
 */
class HideOverlayRunnable implements Runnable {
    private UploadProgressHandler handler;

    HideOverlayRunnable(UploadProgressHandler handler) {
        this.handler = handler;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.handler.activity.overlayLayout.setVisibility(View.GONE);
    }
}
