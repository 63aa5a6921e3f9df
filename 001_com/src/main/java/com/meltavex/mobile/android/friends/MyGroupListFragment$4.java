/*
 * UI update that afterLoading posts to the application handler once both loads have reported. It
 * closes the progress bar and the pull-down header, chooses between the empty view, the error view
 * and the list, then rebuilds the adapter, letter index and group expansion. Example: isRefresh
 * false, isError true, isEmpty true dismisses the progress bar, shows a toast and shows the
 * network-failure view.
 */
package com.meltavex.mobile.android.friends;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;

class MyGroupListFragment$4 implements Runnable {
    private MyGroupListFragment outer;
    private boolean isRefresh;
    private boolean isError;
    private String errorMsg;
    private boolean isEmpty;

    MyGroupListFragment$4(MyGroupListFragment fragment, boolean isRefresh, boolean isError, String errorMsg, boolean isEmpty) {
        this.outer = fragment;
        this.isRefresh = isRefresh;
        this.isError = isError;
        this.errorMsg = errorMsg;
        this.isEmpty = isEmpty;
    }

    @Override
    public void run() {
        // The bar is dismissed only if it was created and is showing, so a pull-down refresh that
        // never showed it is left alone.
        if (this.outer.isInitProgressBar() && this.outer.isProgressBarShow()) {
            this.outer.dismissProgressBar();
        }
        // Only a pull-down refresh has a header to close, either with the error text or as
        // complete.
        if (this.isRefresh) {
            if (this.isError) {
                new StringBuilder("afterLoading refreshError mErrorMsg = ").append(this.errorMsg);
                this.outer.listView.refreshError(this.errorMsg);
            } else {
                this.outer.listView.refreshComplete();
            }
        }
        if (this.isEmpty) {
            if (this.isError) {
                // On refresh the header already shows the error, so the toast appears only for a
                // normal load.
                if (!this.isRefresh) {
                    Methods.showToast(this.errorMsg, false);
                }
                this.outer.emptyErrorView.show(R.drawable.common_icon_network_fail, this.outer.getResources().getString(2131755552));
            } else {
                this.outer.emptyErrorView.show(R.drawable.chatlist_bg_newgroup, this.outer.getResources().getString(R.string.friend_list_no_common_group));
            }
        } else {
            // When data exists, an error only produces a toast. The empty view is hidden so the
            // cached list stays visible.
            if (this.isError && !this.isRefresh) {
                Methods.showToast(this.errorMsg, false);
            }
            this.outer.emptyErrorView.hide();
        }
        // The order matters: updateLetterIndex reads adapter.indexKeys and the group count, and
        // expandGroupsWithChildren reads child counts, so both need the refreshed adapter.
        this.outer.adapter.refreshData();
        this.outer.updateLetterIndex();
        this.outer.expandGroupsWithChildren(this.isRefresh);
    }
}
