/*
 * Handles the server reply to updating a group's QR code by showing a toast; replies that are not
 * JSON objects are ignored.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.text.TextUtils;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LbsGroupBarcodeFragment$2 implements INetResponse {
    private LbsGroupBarcodeFragment fragment;

    LbsGroupBarcodeFragment$2(LbsGroupBarcodeFragment fragment) {
        this.fragment = fragment;
    }

    public void response(INetRequest request, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject json = (JsonObject) jsonValue;
            // With code 0, a non-empty "error_msg" decides the toast: error codes -99 and -97 show
            // the disable_group string, and any other code shows the message itself. Without a
            // message, the get-barcode error string is shown.
            if (LbsGroupBarcodeFragment.isSuccessCode(json)) {
                if (!TextUtils.isEmpty(json.getString("error_msg"))) {
                    int errorCode = (int) json.getNum("error_code");
                    if (errorCode == -99 || errorCode == -97) {
                        Methods.showToast(R.string.disable_group, false);
                        return;
                    } else {
                        Methods.showToast(json.getString("error_msg"), false);
                        return;
                    }
                }
                Methods.showToast(this.fragment.getResources().getString(R.string.lbsgroup_get_barcode_error), false);
                return;
            }
            // Any non-zero code shows the get-barcode failure string.
            Methods.showToast(this.fragment.getResources().getString(R.string.lbsgroup_get_barcode_fail), false);
        }
    }
}
