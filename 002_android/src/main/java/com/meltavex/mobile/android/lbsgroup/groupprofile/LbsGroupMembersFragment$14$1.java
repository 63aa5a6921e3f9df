/*
 * Applies a delete-member result posted by LbsGroupMembersFragment$14, choosing the outcome by the
 * server's code field.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.content.Intent;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;

class LbsGroupMembersFragment$14$1 implements Runnable {
    private LbsGroupMembersFragment$14 outer;
    private JsonObject result;

    LbsGroupMembersFragment$14$1(LbsGroupMembersFragment$14 outer, JsonObject result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public void run() {
        int code = (int) result.getNum("code");

        // Code 1 sends a broadcast with the profile refresh action, reloads the members from
        // offset 0 and shows the success toast. Any other code shows only the failure toast.
        if (code == 1) {
            Intent intent = new Intent();
            intent.setAction("LbsGroupProfileFragment_refresh_action_tag");
            outer.fragment.activity.sendBroadcast(intent);
            outer.fragment.refreshing = true;
            outer.fragment.loadMembers(outer.fragment.refreshing);
            Methods.showToast(outer.fragment.activity, R.string.group_owner_delete_member_success, false);
        } else {
            Methods.showToast(outer.fragment.activity, R.string.group_owner_delete_member_failed, false);
        }
    }
}
