/*
 * Handles the join-group response. The group info is reloaded only when Methods.noError accepts
 * the request and its JSON body.
 */
package com.meltavex.mobile.android.lbsgroup.groupinfo;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LbsGroupInfoFragment$9$1 implements INetResponse {
    private LbsGroupInfoFragment$9 outer;

    LbsGroupInfoFragment$9$1(LbsGroupInfoFragment$9 listener) {
        this.outer = listener;
    }

    @Override // com.meltavex.mobile.net.INetResponse
    public void response(INetRequest request, JsonValue jsonValue) {
        // The reply is cast to JsonObject before the check, so any other JSON type fails the cast.
        if (Methods.noError(request, (JsonObject) jsonValue)) {
            this.outer.fragment.loadGroupInfo(true);
        }
    }
}
