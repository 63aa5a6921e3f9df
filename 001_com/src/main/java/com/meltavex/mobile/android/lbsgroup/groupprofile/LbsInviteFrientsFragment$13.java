/*
 * Shows a request error on the UI thread; showError builds it from the response and its error_msg.
 * Network errors get a tip inside the list, and any other error shows error_msg as a toast. When
 * the list has no rows, the net-error empty view is shown as well, so an empty screen still
 * explains itself.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;

class LbsInviteFrientsFragment$13 implements Runnable {
    private LbsInviteFrientsFragment fragment;
    private JsonObject errorObject;
    private String errorMessage;
    LbsInviteFrientsFragment$13( LbsInviteFrientsFragment fragment,JsonObject result,String errorMsg) {
        this.fragment = fragment;
        errorObject = result;
        errorMessage = errorMsg;
    }

    @Override
    public void run() {

        {
            if (Methods.isNetworkError(errorObject)) {
                fragment.layoutHolder.listView.showErrorTip(fragment.getResources().getString(R.string.error));

            } else {
                Methods.showToast(errorMessage, false);
            }
            if (fragment.friendAdapter.getCount() == 0) {
                fragment.emptyErrorView.showNetError();
            }

        }
    }
}
