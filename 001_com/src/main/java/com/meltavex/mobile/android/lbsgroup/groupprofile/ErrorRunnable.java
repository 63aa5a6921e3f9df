/*
 * Runs on the UI thread for a group-list reply that failed the error check, and shows either a
 * network-error state or an ordinary end of refresh.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ErrorRunnable implements Runnable {
    private GroupListResponse response;
    private JsonValue value;

    ErrorRunnable(GroupListResponse response, JsonValue value) {
        this.response = response;
        this.value = value;
    }

    @Override
    public void run() {
        // groupItems is not cleared on this error path, so rows from an earlier load stay listed
        // while the error view and refresh header change.
        if (Methods.isNetworkError((JsonObject) value)) {
            response.fragment.emptyErrorView.showNetErrorView();
            response.fragment.mListView.refreshError(RenrenApplication.getContext().getResources()
                    .getString(R.string.no_net));
        } else {
            response.fragment.finishRefreshData();
            response.fragment.mListView.refreshComplete();
            if (response.fragment.groupItems.size() == 0) {
                response.fragment.emptyErrorView.show(2131231320, 2131756131);
            }
        }
    }
}
