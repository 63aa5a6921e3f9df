package com.meltavex.mobile.android.lbsgroup.create;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

    /**
     * Callback for the qualification check. A good reply is saved and applied on the application
     * handler; any other reply keeps the stored qualification.
     */
    class LbsGroupCreateFragment$12 implements INetResponse {
        final LbsGroupCreateFragment fragment;

        LbsGroupCreateFragment$12(LbsGroupCreateFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void response(INetRequest request, JsonValue value, Throwable error) {
            if (value instanceof JsonObject) {
                JsonObject jsonObject = (JsonObject) value;
                if (Methods.noError(request, jsonObject)) {
                    RenrenApplication.getApplicationHandler().post(new LbsGroupCreateFragment$12$1(this, jsonObject));
                }
            }
        }
    }
