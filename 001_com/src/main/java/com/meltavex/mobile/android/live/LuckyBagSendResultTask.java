/*
 * Applies a lucky bag send result on the UI thread. On result 1 it applies the response to the bag
 * gift itself, then applies each gift listed in luckyBagResponseInfoList as a result of its own,
 * so the fragment handles the bag and every item inside it. Result -1 sends uiHandler message 2,
 * and any other result toasts resultMsg.
 */
package com.meltavex.mobile.android.live;

import android.text.TextUtils;

import com.meltavex.mobile.android.live.model.LiveGift;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

class LuckyBagSendResultTask implements Runnable {
    final LuckyBagSendCallback callback;
    final int resultCode;
    final JsonObject data;
    final String resultMsg;

    LuckyBagSendResultTask(final LuckyBagSendCallback callback, final int resultCode, final JsonObject data, final String resultMsg) {
        this.callback = callback;
        this.resultCode = resultCode;
        this.data = data;
        this.resultMsg = resultMsg;
    }

    @Override
    public void run() {
        if (resultCode == 1) {
            String actUrl = data.getString("actUrl");
            // An empty or missing actUrl keeps the gift's existing URL.
            if (!TextUtils.isEmpty(actUrl)) {
                callback.gift.actUrl = actUrl;
            }
            callback.fragment.applyGiftResult(data, callback.gift);

            // Read once before the loop so every parsed gift gets the bag's sender image.
            String fromUserImgUrl = callback.gift.fromUserImgUrl;

            JsonArray jsonArray = data.getJsonArray("luckyBagResponseInfoList");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    JsonObject jsonObject = (JsonObject) jsonArray.get(i);
                    JsonObject giftObj = jsonObject.getJsonObject("giftResponse");
                    JsonObject giftSenderObj = jsonObject.getJsonObject("giftSendResponse");

                    // Entries for which parseDataForHalloween returns null are skipped. The rest
                    // take the bag gift's consume level and sender image before their
                    // giftSendResponse is applied. For example, a list of three entries with one
                    // that cannot be parsed gives two extra applyGiftResult calls.
                    LiveGift gift = LiveGift.parseDataForHalloween(giftObj);
                    if (gift != null) {
                        gift.consumeLevelModel.copyFrom(callback.gift.consumeLevelModel);
                        gift.fromUserImgUrl = fromUserImgUrl;
                        callback.fragment.applyGiftResult(giftSenderObj, gift);
                    }
                }
            }

        } else if (resultCode == -1) {
            callback.fragment.uiHandler.sendEmptyMessage(2);
        } else {
            Methods.showToast(resultMsg, true);

        }
    }
}
