/*
 * Turns a reward-detail reply into RewardDetailParams and opens the detail screen through the
 * dialog, which also dismisses itself. A reply that Methods.noError accepts fills the model. A
 * network error shows a toast, and any other failure does nothing.
 */
package com.meltavex.mobile.android.ui.reward;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;

class RewardDetailRunnable implements Runnable {

    final RewardDetailCallback callback;
    final INetRequest request;
    final JsonObject object;

    RewardDetailRunnable(RewardDetailCallback rewardDetailCallback, INetRequest iNetRequest,
            JsonObject jsonObject) {
        this.callback = rewardDetailCallback;
        this.request = iNetRequest;
        this.object = jsonObject;
    }

    public void run() {
        if (Methods.noError(this.request, this.object)) {
            JsonObject jsonObject = this.object.getJsonObject("rewardInfo");
            RewardDetailParams model = new RewardDetailParams();
            // Without rewardInfo, the time, message, order number and amount keep their default
            // values, but the detail screen still opens.
            if (jsonObject != null) {
                model.createTime = jsonObject.getNum("createTime");
                model.msg = jsonObject.getString("content");
                model.tradeOrder = jsonObject.getString("orderNo");
                model.rewardMoney = jsonObject.getString("rewardCount");
            }
            // Status comes from the top level of the reply, not from rewardInfo; the type is fixed
            // at 3 and the pay way comes from the callback.
            model.status = (int) this.object.getNum("status");
            model.type = 3;
            model.payWay = this.callback.payWay;
            this.callback.outer.openRewardDetail(model);
        } else if (Methods.isNetworkError(this.object)) {
            Methods.showToastByNetworkError();
        }
    }
}
