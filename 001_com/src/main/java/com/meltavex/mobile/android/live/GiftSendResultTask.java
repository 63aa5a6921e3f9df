/*
 * Applies a gift-send result on the UI thread, branching on the server's result field. On result 1
 * it applies the response to the fragment for the sent gift and broadcasts updated counts to
 * LiveMallGiftAdapter listeners. While the stored flag is still unset, it also starts the
 * first-recharge query, whose callback may open the never-pay dialog. Result -1 sends uiHandler
 * message 2, and every other result toasts the server's resultMsg.
 */
package com.meltavex.mobile.android.live;

import android.content.Intent;

import com.meltavex.mobile.android.live.model.LiveGift;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.SharedPrefHelper;
import com.meltavex.mobile.utils.json.JsonObject;

class GiftSendResultTask implements Runnable {
    final GiftSendCallback callback;
    final int resultCode;
    final boolean hasShownNeverBuyDialog;
    final JsonObject response;
    final String resultMsg;

    GiftSendResultTask(final GiftSendCallback callback, final int resultCode, final boolean hasShownNeverBuyDialog, final JsonObject response, final String resultMsg) {
        this.callback = callback;
        this.resultCode = resultCode;
        this.hasShownNeverBuyDialog = hasShownNeverBuyDialog;
        this.response = response;
        this.resultMsg = resultMsg;
    }

    @Override
    public void run() {
        if (resultCode == 1) {
            // The flag is saved as true before the query is sent, so a later success does not
            // query again even if this request fails.
            if (!hasShownNeverBuyDialog) {
                SharedPrefHelper.putBoolean("has_show_never_buy_gift_dialog", true);
                ServiceProvider.getFirstRechargeState(new FirstRechargeCallback(this), false);
            }
            callback.fragment.applyGiftResult(response, callback.gift);

            // Free and VIP star gifts take their remaining count from freeGiftCount or
            // starMoonGiftCount. The broadcast marks which one with updateData 1 or 5 and always
            // puts the count under the freeGiftCount extra. For example, a free gift with
            // freeGiftCount 4 sends updateData 1 and freeGiftCount 4.
            if (callback.gift.type == LiveGift.FREE_GIFT_TYPE || callback.gift.type == LiveGift.VIP_STAR_GIFT_TYPE) {
                if (callback.fragment.activity != null) {
                    int serverFreeGiftCount = (int) response.getNum("freeGiftCount");
                    int vipStarGiftCount = (int) response.getNum("starMoonGiftCount");
                    Intent in = new Intent(LiveMallGiftAdapter.FREE_GIFT_COUNT_ACTION);
                    in.putExtra("updateData", callback.gift.type == LiveGift.FREE_GIFT_TYPE ? 1 : 5);
                    in.putExtra("freeGiftCount", callback.gift.type == LiveGift.FREE_GIFT_TYPE ? serverFreeGiftCount : vipStarGiftCount);
                    callback.fragment.activity.sendBroadcast(in);
                }
            } else {
                // Other gift types broadcast only when the response has giftTicketNum, sending
                // updateData 3 with the gift id and that ticket count.
                if (callback.fragment.activity != null && response.containsKey("giftTicketNum")) {
                    int ff_gift_num = (int) response.getNum("giftTicketNum");

                    Intent in = new Intent(LiveMallGiftAdapter.FREE_GIFT_COUNT_ACTION);
                    in.putExtra("updateData", 3);
                    in.putExtra("giftId", callback.gift.giftId);
                    in.putExtra("giftTicketNum", ff_gift_num);
                    callback.fragment.activity.sendBroadcast(in);
                }
            }
        } else if (resultCode == -1) {
            callback.fragment.uiHandler.sendEmptyMessage(2);
        } else if (resultCode == -3) {
            Methods.showToast(resultMsg, false);
        } else {
            Methods.showToast(resultMsg, false);
        }
    }
}
