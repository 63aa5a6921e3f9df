/*
 * Handles the server's answer to rejectInvite. It reads the same roomId field as the accept
 * response, but 0 means the refusal went through. The values -1 and -2 and any request failure
 * each show a different message, and no presenter state changes.
 */
package com.meltavex.mobile.android.privatechat.v1;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class PrivateChatLivePresenter_v1$2 implements INetResponse {

    private PrivateChatLivePresenter_v1 presenter;

    PrivateChatLivePresenter_v1$2(PrivateChatLivePresenter_v1 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void response(INetRequest request, JsonValue response, Throwable error) {
        JsonObject jsonObject = (JsonObject) response;
        if (Methods.noError(request, jsonObject)) {
            // The long is narrowed to int before the comparisons. Any value other than 0, -1 or -2
            // matches no branch and shows nothing.
            int result = (int) jsonObject.getNum("roomId");
            if (result == 0) {
                presenter.activity.showMessage("您已拒绝该邀请", false, true);
            } else if (result == -1) {
                presenter.activity.showMessage("对方已经取消邀请", false, true);
            } else if (result == -2) {
                presenter.activity.showMessage("很不幸，连接失败", true, true);
            }
        } else {
            presenter.activity.showMessage("网络异常，请重试", true, true);
        }
    }
}
