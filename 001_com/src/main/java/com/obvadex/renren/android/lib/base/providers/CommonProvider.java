package com.obvadex.renren.android.lib.base.providers;

import android.text.TextUtils;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.obvadex.net.requests.RequestParams;

/**
 * 接口请求的公共参数: 与 ServiceProvider 的公共部分相同(版本、api key、调用 id，已登录时带 session key)。
 */
public class CommonProvider {

    public RequestParams getCommonRequestParams() {
        RequestParams params = new RequestParams();
        params.addParams("v", "1.0");
        params.addParams("api_key", ServiceProvider.getApiKey());
        params.addParams("call_id", System.currentTimeMillis());
        String session = ServiceProvider.getSessionKey();
        if (!TextUtils.isEmpty(session)) {
            params.addParams("session_key", session);
        }
        return params;
    }
}
