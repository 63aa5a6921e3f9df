/*
 * Network callback for the invite short-link request. Only when Methods.noError accepts the
 * request and the response does it post $2$1 to the UI thread. The response is cast to JsonObject
 * first. Otherwise the handler does nothing.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LbsInvitePhoneContactFragment$2 implements INetResponse {
    final LbsInvitePhoneContactFragment fragment;

    LbsInvitePhoneContactFragment$2(LbsInvitePhoneContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.meltavex.mobile.net.INetResponse
    public final void response(INetRequest request, JsonValue jsonValue, Throwable error) {
        if (Methods.noError(request, (JsonObject) jsonValue)) {
            this.fragment.runOnUiThread(new LbsInvitePhoneContactFragment$2$1(this));
        }
    }
}
