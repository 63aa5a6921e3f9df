/*
 * Runnable that handleLoadError posts for error 20401 when relocating is not possible; it closes
 * the progress indicator only if one is showing.
 */
package com.meltavex.mobile.android.lbs;

class PoiActivityListFragment$10 implements Runnable {
    private PoiActivityListFragment fragment;

    PoiActivityListFragment$10(PoiActivityListFragment poiActivityListFragment) {
        this.fragment = poiActivityListFragment;
    }

    @Override
    public void run() {
        if (fragment.isProgressShowing()) {
            fragment.dismissProgress();
        }
    }
}
