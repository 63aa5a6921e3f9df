/*
 * Network callback for reportGroup. A JSON reply that passes the error check goes to $5$1 on the
 * application handler, which decides from code and summary whether to show a toast. A network
 * error shows the network toast. Other errors and non-JSON replies are dropped, and progress is
 * neither shown nor hidden here.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LbsGroupProfileSettingFragment$5 implements INetResponse {
    final LbsGroupProfileSettingFragment fragment;

    LbsGroupProfileSettingFragment$5(LbsGroupProfileSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
        if (jsonValue instanceof JsonObject) {
            final JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, jsonObject)) {
                RenrenApplication.getApplicationHandler().post(new LbsGroupProfileSettingFragment$5$1(this, jsonObject));
            } else if (Methods.isNetworkError(jsonObject)) {
                Methods.showToast(this.fragment.activity, 2131756360, false);
            }
        }
    }
}
