/*
 * Shows or hides the list footer according to the flag given at construction. The fragment queues
 * it through postOnUi.
 */
package com.meltavex.mobile.android.lbs;

class FooterToggleRunnable implements Runnable {
    private PoiTopicListFragment fragment;
    private boolean showFooter;

    FooterToggleRunnable(PoiTopicListFragment f, boolean show) {
        this.fragment = f;
        this.showFooter = show;
    }

    public final void run() {
        if (this.showFooter) {
            this.fragment.listView.setShowFooter();
        } else {
            this.fragment.listView.setHideFooter();
        }
    }
}
