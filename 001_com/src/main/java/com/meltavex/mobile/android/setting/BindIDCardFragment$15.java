package com.meltavex.mobile.android.setting;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

// 实名认证提交的返回: 成功时弹出提交成功
class BindIDCardFragment$15 implements INetResponse {
    private BindIDCardFragment fragment;

    BindIDCardFragment$15(BindIDCardFragment fragment) {
        this.fragment = fragment;
    }

    public void response(INetRequest request, JsonValue value, Throwable throwable) {
        fragment.dismissProgressBar();
        if (value instanceof JsonObject && Methods.noError(request, (JsonObject) value)) {
            fragment.runOnUiThread(new Runnable() {
                public void run() {
                    BindIDCardFragment.callShowSuccessDialog(fragment);
                }
            });
        }
    }
}
