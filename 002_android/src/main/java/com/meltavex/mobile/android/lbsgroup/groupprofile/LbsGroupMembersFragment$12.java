/*
 * Handles the remove-admin response. On success it reloads the members from offset 0, lowers
 * adminCount and shows a toast. The progress bar from checkNetworkError is dismissed whether or
 * not the call succeeded.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LbsGroupMembersFragment$12 implements INetResponse {
    private LbsGroupMembersFragment fragment;

    LbsGroupMembersFragment$12(LbsGroupMembersFragment fragment) {
        this.fragment = fragment;
    }

    public void response(INetRequest request, JsonValue response) {

        if (response instanceof JsonObject
                && Methods.noError(request, (JsonObject) response)) {
            fragment.refreshing = true;
            fragment.loadMembers(fragment.refreshing);

            // Lowering the count at once lets the owner's next tap offer the add-admin options
            // again before the reload recounts.
            fragment.adminCount--;
            Methods.showToast(fragment.activity, R.string.group_owner_admin_remove_success, false);
        }

        fragment.dismissProgressBar();
    }
}
