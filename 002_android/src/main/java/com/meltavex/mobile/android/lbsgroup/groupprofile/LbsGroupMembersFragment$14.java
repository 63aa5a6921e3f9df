/*
 * Receives the delete-member response. When the request had no error, it posts
 * LbsGroupMembersFragment$14$1 to the application handler, which acts on the result code. The
 * progress bar is dismissed on every path.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LbsGroupMembersFragment$14 implements INetResponse {
    final LbsGroupMembersFragment fragment;

    LbsGroupMembersFragment$14(LbsGroupMembersFragment fragment) {
        this.fragment = fragment;
    }

    public void response(INetRequest request, JsonValue response) {

        if (response instanceof JsonObject) {
            JsonObject result = (JsonObject) response;
            // Errors and non-object responses show no toast here; only the progress bar is
            // dismissed.
            if (Methods.noError(request, result)) {
                RenrenApplication.getApplicationHandler().post(new LbsGroupMembersFragment$14$1(this, result));
            }
        }

        fragment.dismissProgressBar();
    }
}
