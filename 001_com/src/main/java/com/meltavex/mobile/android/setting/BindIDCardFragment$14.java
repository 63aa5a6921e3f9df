package com.meltavex.mobile.android.setting;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

// 身份证照片上传的返回: 成功后提交实名认证
class BindIDCardFragment$14 implements INetResponse {
    private BindIDCardFragment fragment;

    BindIDCardFragment$14(BindIDCardFragment fragment) {
        this.fragment = fragment;
    }

    public void response(INetRequest request, JsonValue value, Throwable throwable) {
        if (value instanceof JsonObject && Methods.noError(request, (JsonObject) value)) {
            BindIDCardFragment.callRequestLiveVideoVerify(fragment);
        } else {
            fragment.dismissProgressBar();
        }
    }
}
