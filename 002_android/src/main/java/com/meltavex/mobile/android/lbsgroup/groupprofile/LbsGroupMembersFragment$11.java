/*
 * Handles the add-admin response. On success it reloads the members from offset 0 and shows one of
 * two toasts. The progress bar that checkNetworkError showed before the request is dismissed on
 * every path.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LbsGroupMembersFragment$11 implements INetResponse {
    private LbsGroupMembersFragment fragment;

    LbsGroupMembersFragment$11(LbsGroupMembersFragment fragment) {
        this.fragment = fragment;
    }

    public void response(INetRequest request, JsonValue response) {

        if (response instanceof JsonObject
                && Methods.noError(request, (JsonObject) response)) {
            fragment.refreshing = true;
            fragment.loadMembers(fragment.refreshing);

            // The reload is asynchronous, so adminCount is raised here to pick the toast. For
            // example, 3 admins become 4, which is not below 4, so the second message shows.
            fragment.adminCount++;
            if (fragment.adminCount < 4) {
                Methods.showToast(fragment.activity, R.string.group_owner_admin_set_success, false);
            } else {
                Methods.showToast(fragment.activity,R.string.group_owner_admin_set_success1,false);
            }
        }

        fragment.dismissProgressBar();
    }
}
