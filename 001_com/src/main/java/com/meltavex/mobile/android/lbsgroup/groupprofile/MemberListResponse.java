/*
 * Network callback for the member list. On an error-free JSON object with a positive count and a
 * member_list array, it records member ids in the fragment. For any JSON object reply, failed ones
 * included, it then loads the recent sessions. A reply that is not a JSON object loads nothing.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class MemberListResponse implements INetResponse {
    private LbsInviteTypeSelectFragment fragment;

    MemberListResponse(LbsInviteTypeSelectFragment owner) {
        fragment = owner;
    }

    @Override
    public void response(INetRequest request, JsonValue response, Throwable error) {
        if (response instanceof JsonObject) {
            final JsonObject szContent = (JsonObject) response;
            int count = (int) szContent.getNum("count");
            if (Methods.noError(request, szContent)) {
                if (count > 0) {
                    JsonArray memberList = szContent.getJsonArray("member_list");
                    if (memberList != null) {
                        fragment.parseMemberIds(memberList);
                    }
                }
            }

            fragment.loadSessions();
        }
    }
}
