/*
 * Handles the ownership-transfer response. Code 1 posts LbsGroupMembersFragment$3$1, which updates
 * the cached group and closes the screen. Other codes show the server's summary as a toast.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LbsGroupMembersFragment$3 implements INetResponse {
    final LbsGroupMembersFragment fragment;

    LbsGroupMembersFragment$3(LbsGroupMembersFragment fragment) {
        this.fragment = fragment;
    }

    public void response(INetRequest request, JsonValue response) {
        if (response instanceof JsonObject) {
            JsonObject result = (JsonObject)response;
            if (Methods.noError(request, result)) {
                int code = (int)result.getNum("code");
                String summary = result.getString("summary");
                if (code == 1) {
                    fragment.runOnUiThread(new LbsGroupMembersFragment$3$1(this));
                } else {
                    Methods.showToast(summary, false);
                }
            } else if (Methods.isNetworkError(result)) {
                Methods.showToast(fragment.activity, R.string.network_exception, false);
            } else {
                fragment.runOnUiThread(new LbsGroupMembersFragment$3$2(this));
            }
        }
        // The progress dialog shown by LbsGroupMembersFragment$2 is hidden on every path,
        // including non-object responses.
        Methods.setDialogVisible(fragment.activity.getProgressDialog(), false);
    }
}
