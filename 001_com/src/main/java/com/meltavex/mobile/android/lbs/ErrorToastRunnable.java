/*
 * Shows the network-error state for replies whose error_code is -97 or -99. handleError runs it on
 * the UI thread; it also dismisses progress and marks the list for a scroll to the top.
 */
package com.meltavex.mobile.android.lbs;

import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.utils.Methods;

class ErrorToastRunnable implements Runnable {
    private PoiTopicListFragment fragment;
    private boolean isLoadMore;
    private boolean showError;

    ErrorToastRunnable(PoiTopicListFragment f, boolean isLoadMore, boolean showError) {
        this.fragment = f;
        this.isLoadMore = isLoadMore;
        this.showError = showError;
    }

    public void run() {
        ErrorMessageUtils.showNetworkError(true);
        this.fragment.listView.showErrorFooter(this.fragment.title);
        if (fragment.isProgressShowing()) {
            fragment.dismissProgress();
        }
        // showError carries TopicListResponse's isRefresh flag, which handleError passes through
        // its needScrollTop parameter.
        if (this.showError) {
            this.fragment.listView.setHideFooter();
            Methods.showToast(fragment.title, false);
        }
        // RefreshDoneRunnable, queued after this one, sees the flag and scrolls the list back to
        // the top.
        this.fragment.needScrollTop = true;
    }
}
