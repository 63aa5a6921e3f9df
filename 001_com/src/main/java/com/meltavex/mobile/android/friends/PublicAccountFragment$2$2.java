/*
 * Failure half of the list request, posted when the reply carries an error. It stops the progress
 * bar, hides the footer and reports the error in a form that fits how the load was started.
 */
package com.meltavex.mobile.android.friends;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;

class PublicAccountFragment$2$2 implements Runnable {
    private PublicAccountFragment$2 mResponse;

    PublicAccountFragment$2$2(PublicAccountFragment$2 response) {
        this.mResponse = response;
    }

    public void run() {
        if (this.mResponse.mFragment.isInitProgressBar() && this.mResponse.mFragment.isProgressBarShow()) {
            this.mResponse.mFragment.dismissProgressBar();
        }
        this.mResponse.mFragment.mListView.setHideFooter();
        // A first load (neither flag set) shows the full network-error view. A pull refresh
        // reports the error inside the list. A load-more only shows a toast.
        if (!this.mResponse.mIsRefresh && !this.mResponse.mIsLoadMore) {
            this.mResponse.mFragment.mEmptyView.showNetworkError();
        } else if (this.mResponse.mIsRefresh) {
            this.mResponse.mFragment.mListView.refreshError(this.mResponse.mFragment.getResources().getString(R.string.normal_refresh_exception_tip));
        } else if (this.mResponse.mIsLoadMore) {
            Methods.showToastByNetworkError();
        }
    }
}
