/*
 * Handles the server's answer to the accept request that joinRoom sends. A positive roomId is
 * stored on the presenter and used to join the RTC channel. The values -1 and -2, and failed
 * requests, each show their own message instead.
 */
package com.meltavex.mobile.android.privatechat.v1;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class PrivateChatLivePresenter_v1$1 implements INetResponse {

    private PrivateChatLivePresenter_v1 presenter;

    PrivateChatLivePresenter_v1$1(PrivateChatLivePresenter_v1 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void response(INetRequest request, JsonValue response, Throwable throwable) {
        JsonObject jsonObject = (JsonObject) response;
        if (Methods.noError(request, jsonObject)) {
            long roomId = jsonObject.getNum("roomId");
            // Only a positive id starts a join. The engine's join callback later sets joined and
            // clears joining. A roomId of 0 matches no branch, so nothing is shown.
            if (roomId > 0) {
                presenter.roomId = roomId;
                // The channel name is the id as text, so roomId 1234 joins channel "1234".
                presenter.mRtcEngine.joinChannel(null, roomId + "", null, 0);
                presenter.joining = true;
                presenter.activity.runOnUiThread(new PrivateChatLiveActivity_v1$7(presenter.activity));
                presenter.activity.showMessage("正在加入频道", false, false);
            } else if (roomId == -1) {
                presenter.activity.showMessage("对方已经取消邀请", false, true);
            } else if (roomId == -2) {
                presenter.activity.showMessage("很不幸，连接失败", true, true);
            }
        } else {
            // Clearing joining lets joinRoom send a new accept request, because joinRoom refuses
            // while joining is true.
            presenter.joining = false;
            presenter.joined = false;
            presenter.activity.showMessage("网络异常，请重试", true, true);
        }
    }
}
