/*
 * Runnable that shows or hides the list footer according to the flag it was built with; the
 * fragment posts it to the UI thread, where view changes belong.
 */
package com.meltavex.mobile.android.lbs;

class PoiActivityListFragment$3 implements Runnable {
    private PoiActivityListFragment fragment;
    private boolean show;

    PoiActivityListFragment$3(PoiActivityListFragment poiActivityListFragment, boolean show) {
        this.fragment = poiActivityListFragment;
        this.show = show;
    }

    @Override
    public void run() {
        if (this.show) {
            this.fragment.listView.setShowFooter();
        } else {
            this.fragment.listView.setHideFooter();
        }
    }
}
