/*
 * Reports the outcome of the finish request that finishLive sends for the current roomId. It shows
 * one message when the server reports no error and another on any error, and leaves the
 * presenter's fields untouched.
 */
package com.meltavex.mobile.android.privatechat.v1;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class PrivateChatLivePresenter_v1$3 implements INetResponse {

    private PrivateChatLivePresenter_v1 presenter;

    PrivateChatLivePresenter_v1$3(PrivateChatLivePresenter_v1 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void response(INetRequest request, JsonValue response, Throwable throwable) {
        JsonObject jsonObject = (JsonObject) response;
        if (Methods.noError(request, jsonObject)) {
            presenter.activity.showMessage("您已退出私聊", false, true);
        } else {
            presenter.activity.showMessage("很不幸，连接失败", true, true);
        }
    }
}
