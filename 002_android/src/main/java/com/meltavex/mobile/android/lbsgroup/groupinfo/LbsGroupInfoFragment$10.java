/*
 * Network response handler for a group action on LbsGroupInfoFragment. A JSON object that passes
 * Methods.noError is checked for code 1. Any other code posts LbsGroupInfoFragment$10$1 to show
 * the summary in a dialog. Code 1 sets pageSize to 3 and queues LbsGroupInfoFragment$10$2 to save
 * groupInfo locally. Every path hides the loading indicator with showLoading(false).
 */
package com.meltavex.mobile.android.lbsgroup.groupinfo;

import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LbsGroupInfoFragment$10 implements INetResponse {
    final LbsGroupInfoFragment ownerFragment;

    LbsGroupInfoFragment$10(LbsGroupInfoFragment lbsGroupInfoFragment) {
        this.ownerFragment = lbsGroupInfoFragment;
    }

    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, jsonObject)) {
                int num = (int) jsonObject.getNum("code");
                String string = jsonObject.getString("summary");
                // The early return skips the showLoading call at the bottom, since loading is
                // already hidden on this path.
                if (num != 1) {
                    this.ownerFragment.runOnUiThread(new LbsGroupInfoFragment$10$1(this, string));
                    this.ownerFragment.showLoading(false);
                    return;
                }
                // Set before queueing so that both the DB write and the members screen see 3.
                this.ownerFragment.pageSize = 3;
                DBEvent.sendDbRequest(new LbsGroupInfoFragment$10$2(this));
            }
        }
        this.ownerFragment.showLoading(false);
    }
}
