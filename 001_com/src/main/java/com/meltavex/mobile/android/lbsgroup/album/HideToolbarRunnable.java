package com.meltavex.mobile.android.lbsgroup.album;

/**
 * Hides the toolbar (8 is View.GONE). Does nothing while the toolbar is null.
 */
class HideToolbarRunnable implements Runnable {
    private LbsGroupPhotoNew activity;

    HideToolbarRunnable(LbsGroupPhotoNew context) {
        this.activity = context;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.activity.toolbar != null) {
            this.activity.toolbar.setVisibility(8);
        }
    }
}
