package com.meltavex.mobile.android.setting;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

// 手机号验证的返回
class BindIDCardFragment$13 implements INetResponse {
    private BindIDCardFragment fragment;

    BindIDCardFragment$13(BindIDCardFragment fragment) {
        this.fragment = fragment;
    }

    public void response(INetRequest request, JsonValue value, Throwable throwable) {
        BindIDCardFragment.callHandleVerifyResponse(fragment, request, value);
    }
}
