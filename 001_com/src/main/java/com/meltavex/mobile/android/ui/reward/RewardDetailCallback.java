/*
 * Receives the reward-detail reply requested by savePayWayAndRequest and moves all handling to the
 * activity's UI thread. It does so by wrapping the request, the JSON cast to an object and the
 * remembered pay way in a RewardDetailRunnable.
 */
package com.meltavex.mobile.android.ui.reward;

import android.app.Activity;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class RewardDetailCallback implements INetResponse {

    final RewardMainDialog outer;
    final int payWay;

    RewardDetailCallback(RewardMainDialog rewardMainDialog, int i) {
        this.outer = rewardMainDialog;
        this.payWay = i;
    }

    @Override // com.meltavex.mobile.net.INetResponse
    public void onResponse(INetRequest iNetRequest, JsonValue jsonValue, Throwable th) {
        ((Activity) this.outer.context).runOnUiThread(
                new RewardDetailRunnable(this, iNetRequest, (JsonObject) jsonValue));
    }
}
