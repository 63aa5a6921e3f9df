/*
 * Receives the first-recharge state reply that GiftSendResultTask requests after a successful gift
 * send, and decides whether to offer the never-pay dialog.
 */
package com.meltavex.mobile.android.live;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class FirstRechargeCallback implements INetResponse {
    final GiftSendResultTask resultTask;

    FirstRechargeCallback(final GiftSendResultTask resultTask) {
        this.resultTask = resultTask;
    }

    @Override
    public void response(INetRequest req, JsonValue obj, Throwable arg2) {
        JsonObject jsonObject = (JsonObject) obj;
        if (!Methods.noError(req, jsonObject))
            return;
        int firstRecharge = (int) jsonObject.getNum("firstRecharge"); // 是否首次充值
        // Only a value of 0 leads on. The dialog task goes through runOnUiThread so it runs on the
        // UI thread whatever thread delivers this response, and nothing happens once the fragment
        // has no activity.
        if (firstRecharge == 0) {
            if (resultTask.callback.fragment.getActivity() == null) {
                return;
            }
            resultTask.callback.fragment.activity.runOnUiThread(new ShowNeverBuyDialogTask(this));
        }
    }
}
