/*
 * Runnable posted by showError with the error reply and its error_msg. A network error puts an
 * error tip on the list view, and any other error shows error_msg as a toast. If the adapter then
 * holds no items, the error view shows its network-error state.
 */
package com.meltavex.mobile.android.friends;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;

class ShiledFriendListFragement$7 implements Runnable {
    private ShiledFriendListFragement fragment;
    private JsonObject jsonObject;
    private String errorMsg;

    ShiledFriendListFragement$7(ShiledFriendListFragement fragement, JsonObject object, String errorMsg) {
        fragment = fragement;
        jsonObject = object;
        this.errorMsg = errorMsg;
    }

    @Override
    public void run() {
        if (Methods.isNetworkError(jsonObject)) {
            fragment.layoutHolder.listView.showErrorTip(fragment.getResources().getString(R.string.friendlistfragment_leave_success));
        } else {
            Methods.showToast(errorMsg, false);
        }
        if(!fragment.isRefreshing){
            if (Methods.isNetworkError(jsonObject)) {
            }
        }
        // Only an empty list gets the full error view, so items from an earlier load stay visible
        // after a failed refresh.
        if (fragment.adapter.getCount() == 0) {
            fragment.errorView.showNetError();
        }
    }
}
