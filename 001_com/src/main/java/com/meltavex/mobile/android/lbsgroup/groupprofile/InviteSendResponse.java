/*
 * Network callback for the inviteMembers request. On an error-free JSON object it toasts the
 * server's summary text. When the screen was opened from group creation, it also posts
 * InviteFeedRunnable to move on to the group feed. Any other reply is ignored by this method.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class InviteSendResponse implements INetResponse {
    final LbsInviteTypeSelectFragment fragment;

    InviteSendResponse(LbsInviteTypeSelectFragment owner) {
        fragment = owner;
    }

    @Override
    public void response(INetRequest request, JsonValue response, Throwable error) {
        if (response instanceof JsonObject) {
            JsonObject szContent = (JsonObject) response;
            if(Methods.noError(request, szContent)) {
                String summary = szContent.getString("summary");
                Methods.showToast(summary, false);
                if(fragment.fromGroupCreate) {
                    fragment.runOnUiThread(new InviteFeedRunnable(this));
                }
            }
        }
    }
}
