/*
 * Runnable that handleLoadError posts for any error code it does not handle otherwise; it closes
 * the progress indicator if it is still showing.
 */
package com.meltavex.mobile.android.lbs;

class PoiActivityListFragment$12 implements Runnable {
    private PoiActivityListFragment fragment;

    PoiActivityListFragment$12(PoiActivityListFragment poiActivityListFragment) {
        this.fragment = poiActivityListFragment;
    }

    @Override
    public void run() {
        if (this.fragment.isProgressShowing()) {
            this.fragment.dismissProgress();
        }
    }
}
