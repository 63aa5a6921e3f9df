package com.meltavex.mobile.android.ui;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 删除新鲜事的回应: 失败时提示服务器给的错误
 */
public class DeleteFeedCallback implements INetResponse {

    @Override
    public void response(INetRequest request, JsonObject result) {
        Methods.noError(request, result, true);
    }
}
