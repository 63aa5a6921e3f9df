/*
 * Dismisses the fragment's progress dialog if it is showing. handleError runs it for error 20401
 * when no relocation is attempted.
 */
package com.meltavex.mobile.android.lbs;

class LoadMoreRunnable implements Runnable {
    private PoiTopicListFragment fragment;

    LoadMoreRunnable(PoiTopicListFragment f) {
        this.fragment = f;
    }

    public void run() {
        if (fragment.isProgressShowing()) {
            fragment.dismissProgress();
        }
    }
}
