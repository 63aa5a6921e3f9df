/*
 * Runnable owned by MyGroupListFragment and reposted on its handler by the letter listener. run
 * sets the overlay to GONE, and does nothing when initOverlay has not created the overlay. The
 * fragment uses the byte constructor.
 */
package com.meltavex.mobile.android.friends;

import android.view.View;

/**
 * Hides the letter overlay. Posted 500 ms after the last letter touch.
 */
class MyGroupListFragment$OverlayThread implements Runnable {
    private MyGroupListFragment outer;

    private MyGroupListFragment$OverlayThread(MyGroupListFragment fragment) {
        this.outer = fragment;
    }

    MyGroupListFragment$OverlayThread(MyGroupListFragment fragment, byte b) {
        this(fragment);
    }

    @Override
    public void run() {
        if (this.outer.overlayView != null) {
            this.outer.overlayView.setVisibility(View.GONE);
        }
    }
}
