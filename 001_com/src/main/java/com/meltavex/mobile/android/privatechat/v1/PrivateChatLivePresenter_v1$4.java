/*
 * Receives the target user's profile requested by loadProfile. It merges the profile into the
 * presenter's existing model through the profile helper, then posts a UI task that hands the
 * updated model to the activity. On error it only shows a toast and the model is not touched.
 */
package com.meltavex.mobile.android.privatechat.v1;

import com.meltavex.mobile.android.profile.ProfileDataHelper;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class PrivateChatLivePresenter_v1$4 implements INetResponse {

    private PrivateChatLivePresenter_v1 presenter;

    PrivateChatLivePresenter_v1$4(PrivateChatLivePresenter_v1 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void response(INetRequest request, JsonValue response, Throwable throwable) {
        JsonObject jsonObject = (JsonObject) response;
        if (Methods.noError(request, jsonObject)) {
            presenter.mModel = ProfileDataHelper.getInstance().parseProfile(jsonObject, presenter.mModel);
            // Posting through runOnUiThread makes the view update run on the main thread,
            // whichever thread delivers this response.
            presenter.activity.runOnUiThread(new PrivateChatLiveActivity_v1$1(presenter.activity, presenter.mModel));
        } else {
            Methods.showToast("网络异常", false);
        }
    }
}
