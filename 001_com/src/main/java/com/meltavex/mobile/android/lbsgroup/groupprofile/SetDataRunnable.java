/*
 * Publishes a successful load on the UI thread by copying groupItems into the adapter and ending
 * the refresh. It shows the empty view when no group remains after filtering.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

class SetDataRunnable implements Runnable {

    private GroupListResponse response;

    SetDataRunnable(GroupListResponse response) {
        this.response = response;
    }

    @Override
    public void run() {
        response.fragment.adapter.setData(response.fragment.groupItems);
        response.fragment.finishRefreshData();
        response.fragment.mListView.refreshComplete();
        if (response.fragment.groupItems.size() == 0) {
            response.fragment.emptyErrorView.show(2131231320, 2131756131);
        }
    }
}
