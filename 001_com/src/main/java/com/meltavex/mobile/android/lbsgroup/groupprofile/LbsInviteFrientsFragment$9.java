/*
 * Handles the server reply to inviteMembers for invite modes 1 to 3. On success it shows the
 * server's summary text as a toast and, only when the screen was opened from group creation, posts
 * navigation to the group feed. An error reply goes to showError, and a reply that is not a
 * JsonObject is ignored.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LbsInviteFrientsFragment$9 implements INetResponse {
   final LbsInviteFrientsFragment fragment;

    LbsInviteFrientsFragment$9(final LbsInviteFrientsFragment fragment) {
        this.fragment = fragment;
    }


    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
        if (jsonValue instanceof JsonObject) {
            JsonObject response = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, response)) {
                // The toast text comes from the reply's summary field, not from a local string.
                Methods.showToast(response.getString("summary"), false);
                if (fragment.fromGroupCreate) {
                    fragment.runOnUiThread(new   LbsInviteFrientsFragment$9$1(this));
                }
            } else {
                fragment.showError(response);
            }
        }
    }
}
