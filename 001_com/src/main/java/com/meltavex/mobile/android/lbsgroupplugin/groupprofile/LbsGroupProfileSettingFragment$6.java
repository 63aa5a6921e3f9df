/*
 * Network callback for requestDismissGroup. A JSON reply that passes the error check is posted,
 * together with the parsed object, to $6$1 on the application handler. A network error shows the
 * network toast before progress is hidden.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LbsGroupProfileSettingFragment$6 implements INetResponse {
    final LbsGroupProfileSettingFragment fragment;

    LbsGroupProfileSettingFragment$6(LbsGroupProfileSettingFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Progress is hidden on errors and non-JSON replies. On success it is left to $6$1, which hides
     * it for a code other than 1, or to $6$1$1.
     */
    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
        if (jsonValue instanceof JsonObject) {
            final JsonObject object = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, object)) {
                RenrenApplication.getApplicationHandler().post(new LbsGroupProfileSettingFragment$6$1(this, object));
            } else {
                // Errors other than network errors show no toast but still hide progress.
                if (Methods.isNetworkError(object)) {
                    Methods.showToast(this.fragment.activity, 2131756360, false);
                }

                this.fragment.setProgressVisible(false);
            }
        } else {
            // A reply that is not a JsonObject, including a null one, hides progress without any
            // toast.
            this.fragment.setProgressVisible(false);
        }
    }
}
