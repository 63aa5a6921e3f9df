/*
 * Dismisses the fragment's progress dialog if it is showing. handleError runs it on the UI thread
 * for error codes it does not single out.
 */
package com.meltavex.mobile.android.lbs;

class LoadMoreAfterErrorRunnable implements Runnable {
    private PoiTopicListFragment fragment;

    LoadMoreAfterErrorRunnable(PoiTopicListFragment f) {
        this.fragment = f;
    }

    public void run() {
        if (fragment.isProgressShowing()) {
            fragment.dismissProgress();
        }
    }
}
