/*
 * Callback for the create-group request. A JsonObject that passes Methods.noError is handed to
 * LbsGroupCreateFragment$3$1 on the application handler. An error reply shows a toast only when
 * Methods.isServerError holds, and a non-JsonObject reply shows a generic toast. Whatever the
 * outcome, LbsGroupCreateFragment$3$2 is then posted to restore the button and progress bar.
 */
package com.meltavex.mobile.android.lbsgroup.create;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

    class LbsGroupCreateFragment$3 implements INetResponse {

        LbsGroupCreateFragment$3(LbsGroupCreateFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void response(INetRequest request, JsonValue value, Throwable error) {
            if (value instanceof JsonObject) {
                final JsonObject jsonObject = (JsonObject)value;
                if (Methods.noError(request, jsonObject)) {
                    RenrenApplication.getApplicationHandler().post(new LbsGroupCreateFragment$3$1(this, jsonObject));
                } else {
                    if (Methods.isServerError(jsonObject)) {
                        Methods.showToast(this.fragment.getResources().getString(2131756360), false);
                    }
                }
            } else {
                Methods.showToast(this.fragment.getResources().getString(2131757320), false);
            }

            // Posted on every path, including success, so the create button is re-enabled after
            // any reply.
            RenrenApplication.getApplicationHandler().post(new LbsGroupCreateFragment$3$2(this));
        }


        /**
         * Package-private and final so LbsGroupCreateFragment$3$1 and $3$2 can read it through
         * their owner field.
         */
        final LbsGroupCreateFragment fragment;
    }
