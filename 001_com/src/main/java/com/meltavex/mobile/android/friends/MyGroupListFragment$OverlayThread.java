package com.meltavex.mobile.android.friends;

/**
 * Hides the letter overlay; 8 is View.GONE. Posted 500 ms after the last letter touch.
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
            this.outer.overlayView.setVisibility(8);
        }
    }
}
