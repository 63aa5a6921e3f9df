/*
 * Response handler for a group update request. A result code of 1 marks the load type as 3 and
 * saves the group locally through a database request. Any other code shows the server's summary in
 * a dialog on the UI thread. Every path ends by hiding the loading indicator.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LbsGroupInfoFragment$10 implements INetResponse {
    final LbsGroupInfoFragment fragment;

    LbsGroupInfoFragment$10(LbsGroupInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest request, JsonValue value, Throwable error) {
        // Non-object values and responses rejected by Methods.noError get no further handling here
        // beyond hiding loading.
        if (value instanceof JsonObject) {
            JsonObject object = (JsonObject) value;
            if (Methods.noError(request, object)) {
                // The server's result code, cast to int; 1 means success.
                int code = (int) object.getNum("code");
                String summary = object.getString("summary");
                // Any code other than 1 counts as failure. The early return skips the
                // showLoading(false) call below, so loading is hidden here before returning.
                if (code != 1) {
                    this.fragment.runOnUiThread(new LbsGroupInfoFragment$10$1(this, summary));
                    this.fragment.showLoading(false);
                    return;
                } else {
                    // lastLoadType must be set before the database request is sent, because
                    // LbsGroupInfoFragment$10$2 reads it when it writes the row.
                    this.fragment.lastLoadType = 3;
                    DBEvent.sendDbRequest(new LbsGroupInfoFragment$10$2(this));
                }
            }
        }

        this.fragment.showLoading(false);
    }
}
