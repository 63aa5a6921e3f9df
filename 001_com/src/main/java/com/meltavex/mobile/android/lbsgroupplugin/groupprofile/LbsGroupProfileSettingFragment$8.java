/*
 * Network callback for requestGroupInfo, which the fragment sends once its enter animation ends. A
 * successful JSON reply is parsed into groupInfo, and userType, notifyType and visibleType are
 * copied onto the fragment. Later checks and the values that finishSettings returns then follow
 * the server. The view refresh is posted through $8$1. A network error only shows the network
 * toast, while other errors and non-JSON replies change nothing.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LbsGroupProfileSettingFragment$8 implements INetResponse {
    final LbsGroupProfileSettingFragment fragment;

    LbsGroupProfileSettingFragment$8(LbsGroupProfileSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
        if (jsonValue instanceof JsonObject) {
            JsonObject object = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, object)) {
                this.fragment.groupInfo.parseJson(object);
                this.fragment.userType = this.fragment.groupInfo.userType;
                this.fragment.notifyType = this.fragment.groupInfo.notifyType;
                this.fragment.visibleType = this.fragment.groupInfo.visibleType;
                this.fragment.runOnUiThread(new LbsGroupProfileSettingFragment$8$1(this));
            } else {
                if (Methods.isNetworkError(object)) {
                    Methods.showToast(this.fragment.activity, 2131756360, false);
                }

            }
        }
    }
}
