/*
 * Receives the reply to the head-URL request started by RewardMainDialog.loadUserHead. On success
 * it posts a HeadUrlRunnable with the JSON to the application handler, and that runnable picks the
 * URL and loads it into the dialog's head view. On failure it shows the network-error toast, or
 * drops the reply silently when the error is not a network error.
 */
package com.meltavex.mobile.android.ui.reward;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class HeadUrlCallback implements INetResponse {

    /**
     * The dialog that started the request; the runnable writes its result back into this object.
     */
    final RewardMainDialog outer;
    final AutoAttachRecyclingImageView headView;

    HeadUrlCallback(RewardMainDialog rewardMainDialog,
            AutoAttachRecyclingImageView autoAttachRecyclingImageView) {
        this.outer = rewardMainDialog;
        this.headView = autoAttachRecyclingImageView;
    }

    @Override // com.meltavex.mobile.net.INetResponse
    public void onResponse(INetRequest iNetRequest, JsonValue jsonValue, Throwable th) {
        // A value that is not a JsonObject, including null, is ignored, so no toast is shown for
        // it.
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, jsonObject)) {
                RenrenApplication.getApplicationHandler()
                        .post(new HeadUrlRunnable(this, jsonObject));
            } else if (Methods.isNetworkError(jsonObject)) {
                Methods.showToastByNetworkError();
            }
        }
    }
}
