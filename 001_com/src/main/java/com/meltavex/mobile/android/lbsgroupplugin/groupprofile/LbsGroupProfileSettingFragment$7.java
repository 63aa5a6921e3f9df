/*
 * Network callback for requestSetMessageNotify, holding the notify type that was requested. A
 * reply that passes the error check goes to $7$1 on the application handler, and a network error
 * shows the network toast.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LbsGroupProfileSettingFragment$7 implements INetResponse {
    final LbsGroupProfileSettingFragment fragment;
    final int notifyType;

    LbsGroupProfileSettingFragment$7(LbsGroupProfileSettingFragment fragment, int notifyType) {
        this.fragment = fragment;
        this.notifyType = notifyType;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
        final JsonObject object = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, object)) {
            RenrenApplication.getApplicationHandler().post(new LbsGroupProfileSettingFragment$7$1(this, object));
        } else if (Methods.isNetworkError(object)) {
            Methods.showToast(this.fragment.activity, 2131756360, false);
        }

        // For every reply the switch is then re-synced by $7$2 and progress is hidden. After a
        // failure notifyType is unchanged, so if notifyType was 1 and the switch was turned off,
        // the failed request turns the switch back on.
        this.fragment.runOnUiThread(new LbsGroupProfileSettingFragment$7$2(this));
        this.fragment.setProgressVisible(false);
    }
}
