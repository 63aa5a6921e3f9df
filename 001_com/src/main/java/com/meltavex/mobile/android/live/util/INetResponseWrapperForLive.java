package com.meltavex.mobile.android.live.util;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 直播间用的应答包装: 直播间里接口错误不弹提示, 只分成功/失败两路;
 * 成功时交给 onSuccess(默认依次转给 handleResponse、onResult)。
 */
public abstract class INetResponseWrapperForLive extends INetResponseWrapper {

    @Override
    public void response(INetRequest request, JsonObject value) {
        if (Methods.noError(request, value, false)) {
            onSuccess(request, value);
        } else {
            onFailed(request, value, null);
        }
    }

    @Override
    public void onSuccess(INetRequest request, JsonObject value) {
        handleResponse(request, value);
    }

    public void handleResponse(INetRequest request, JsonObject value) {
        onResult(request, value);
    }

    public void onResult(INetRequest request, JsonObject value) {
        super.onSuccess(request, value);
    }
}
