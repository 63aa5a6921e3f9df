/*
 * Sends tabItems to the tab adapter again on the UI thread, after a tab's saved scroll position
 * has been copied into the list.
 */
package com.meltavex.mobile.android.world;

class UpdateTabItemsRunnable implements Runnable {

    private RecommendSubscribeAccountFragment fragment;

    UpdateTabItemsRunnable(RecommendSubscribeAccountFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.tabAdapter.setItems(fragment.tabItems);
    }

}
