package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LbsGroupInfoFragment$9$1 implements INetResponse {
    private LbsGroupInfoFragment$9 outerListener;

    LbsGroupInfoFragment$9$1(LbsGroupInfoFragment$9 outerListener) {
        this.outerListener = outerListener;
    }

    /**
     * jsonValue is cast to JsonObject before the check. On success this refreshes with
     * callLoadGroupProfile(true), the same call $2 makes. On failure nothing happens.
     */
    @Override // com.meltavex.mobile.net.INetResponse
    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
        if (Methods.noError(iNetRequest, (JsonObject) jsonValue)) {
            LbsGroupInfoFragment.callLoadGroupProfile(this.outerListener.outerFragment, true);
        }
    }
}
