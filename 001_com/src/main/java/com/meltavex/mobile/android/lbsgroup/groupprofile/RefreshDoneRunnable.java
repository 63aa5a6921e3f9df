/*
 * Ends a refresh on the UI thread after a reply that was not a JSON object. The adapter keeps its
 * rows, and the empty view shows only if groupItems is empty.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

class RefreshDoneRunnable implements Runnable {
    private GroupListResponse response;

    RefreshDoneRunnable(GroupListResponse response) {
        this.response = response;
    }

    @Override
    public void run() {
        response.fragment.finishRefreshData();
        response.fragment.mListView.refreshComplete();
        if (response.fragment.groupItems.size() == 0) {
            response.fragment.emptyErrorView.show(2131231320, 2131756131);
        }
    }
}
