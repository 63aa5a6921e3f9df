/*
 * Turns the relation response requested by loadPrivacy into one RelationStatus on the presenter.
 * The status is then posted to the activity on the UI thread. A response that is not a JSON object
 * is ignored without any message, and an error response only shows a toast.
 */
package com.meltavex.mobile.android.privatechat.v1;

import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class PrivateChatLivePresenter_v1$5 implements INetResponse {

    private PrivateChatLivePresenter_v1 presenter;

    PrivateChatLivePresenter_v1$5(PrivateChatLivePresenter_v1 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
        // A null or non-object response skips everything below, so mRelationStatus keeps its
        // previous value.
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            Methods.logInfo("HttpProviderWrapper", jsonObject.toJsonString());
            if (Methods.noError(iNetRequest, jsonObject)) {
                // The two block values are read and then discarded; only the friend, request and
                // follow flags below decide the status.
                jsonObject.getNum("aIsBlockedB");
                jsonObject.getNum("bIsBlockedA");
                long isFriend = jsonObject.getNum("isFriend");
                long bHasRequestA = jsonObject.getNum("bhasRequestA");
                long bhasFollowedA = jsonObject.getNum("bhasFollowedA");
                long aHasFollowedB = jsonObject.getNum("ahasFollowedB");
                long aHasRequestB = jsonObject.getNum("ahasRequestB");
                // The first flag equal to 1 wins, in this order. For example, isFriend 0,
                // bhasRequestA 0 and ahasFollowedB 1 gives SINGLE_WATCH whatever bhasFollowedA is.
                // Any value other than 1 counts as unset.
                if (isFriend == 1) {
                    presenter.mRelationStatus = RelationStatus.DOUBLE_WATCH;
                } else if (bHasRequestA == 1) {
                    presenter.mRelationStatus = RelationStatus.APPLY_WATCHED;
                } else if (aHasFollowedB == 1) {
                    presenter.mRelationStatus = RelationStatus.SINGLE_WATCH;
                } else if (bhasFollowedA == 1) {
                    presenter.mRelationStatus = RelationStatus.SINGLE_WATCHED;
                } else if (aHasRequestB == 1) {
                    presenter.mRelationStatus = RelationStatus.APPLY_WATCH;
                } else {
                    presenter.mRelationStatus = RelationStatus.NO_WATCH;
                }
                presenter.activity.runOnUiThread(new PrivateChatLiveActivity_v1$8(presenter.activity, presenter.mRelationStatus));
            } else {
                Methods.showToast("网络异常", false);
            }
        }
    }
}
