/*
 * Sends tabItems to the tab adapter again on the UI thread, after a tab's pageIndex has been
 * copied into the list.
 */
package com.meltavex.mobile.android.world;

class UpdatePageIndexRunnable implements Runnable {

    private RecommendSubscribeAccountFragment fragment;

    UpdatePageIndexRunnable(RecommendSubscribeAccountFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.tabAdapter.setItems(fragment.tabItems);
    }

}
