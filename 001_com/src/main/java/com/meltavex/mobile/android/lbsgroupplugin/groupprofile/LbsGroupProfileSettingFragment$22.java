/*
 * Network callback for requestLeaveGroup. A reply with code 1 sets userType to 4 and starts $22$1
 * to remove the group locally. Any other code shows the server summary as a toast, and a network
 * error shows the network toast.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LbsGroupProfileSettingFragment$22 implements INetResponse {
    final LbsGroupProfileSettingFragment fragment;

    LbsGroupProfileSettingFragment$22(LbsGroupProfileSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
        if (jsonValue instanceof JsonObject) {
            JsonObject object = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, object)) {
                int status = (int) object.getNum("code");
                if (status == 1) {
                    this.fragment.userType = 4;
                    DBEvent.sendDbRequest(new LbsGroupProfileSettingFragment$22$1(this));
                } else {
                    String summary = object.getString("summary");
                    Methods.showToast(summary, false);
                }
            } else if (Methods.isNetworkError(object)) {
                Methods.showToast(this.fragment.activity, 2131756360, false);
            }
        }

        // Progress is hidden for every reply, including a non-JSON or null one. This happens right
        // after $22$1 is queued, so unlike the dismiss chain in $6, progress does not wait for the
        // local removal.
        this.fragment.setProgressVisible(false);
    }
}
