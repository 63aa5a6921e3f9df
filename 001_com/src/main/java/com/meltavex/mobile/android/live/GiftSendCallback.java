/*
 * Handles the network reply to a plain gift send for one gift chosen in LiveGiftMallFragment.
 * Every reply is written to Glog, and JSON object replies are also written to the gift-send file
 * log; replies of any other JSON type stop there. An object that passes Methods.noError becomes a
 * GiftSendResultTask, and any other object becomes a GiftSendErrorTask. Both run on the activity's
 * UI thread and reach back through this callback for the fragment and the gift.
 */
package com.meltavex.mobile.android.live;

import com.meltavex.mobile.android.live.model.LiveGift;
import com.meltavex.mobile.android.live.util.LogHelper;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.SharedPrefHelper;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;
import com.meltavex.mobile.utils.ossupload.Glog;

class GiftSendCallback implements INetResponse {
    final LiveGiftMallFragment fragment;
    final LiveGift gift;

    GiftSendCallback(final LiveGiftMallFragment fragment, final LiveGift gift) {
        this.fragment = fragment;
        this.gift = gift;
    }

    @Override
    public void response(INetRequest req, JsonValue jsonValue,
                         Throwable paramThrowable) {
        Glog.write("userId = " + Variables.user_id + " giftSendResponse JsonValue = " + jsonValue.toJsonString());
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;

            LogHelper.GIFTSENDINSTANCE.logForFile(req.getRequestInfo() + "!!!" + jsonValue.toJsonString());
            if (Methods.noError(req, jsonObject, false)) {
                final int resultCode = (int) jsonObject.getNum("result");
                final String resultMsg = jsonObject.getString("resultMsg");
                // GiftSendResultTask sets this flag to true on its first success, so later sends
                // skip the first-recharge query.
                final boolean hasShownNeverBuyDialog = SharedPrefHelper.getBoolean("has_show_never_buy_gift_dialog", false);

                fragment.activity.runOnUiThread(new GiftSendResultTask(this, resultCode, hasShownNeverBuyDialog, jsonObject, resultMsg));
            } else {

                fragment.activity.runOnUiThread(new GiftSendErrorTask(this, jsonObject));
            }
        }
    }
}
