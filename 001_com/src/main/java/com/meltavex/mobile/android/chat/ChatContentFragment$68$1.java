/*
 * Applies a payment result code on the UI thread, always hiding the progress bar first. Code 0
 * records a success event, sends a PLACE_ORDER message for the order to the chat partner and shows
 * a toast. Code 1 records a failure event and toasts. Codes 2 and 4 show retry toasts, code 3
 * calls retryPayOrder with the order id, and any other code only hides the progress bar.
 */
package com.meltavex.mobile.android.chat;

import android.widget.Toast;

import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.utils.ObvaDexBiUtils;

class ChatContentFragment$68$1 implements Runnable {
    private int result;
    private ChatContentFragment$68 response;

    ChatContentFragment$68$1(ChatContentFragment$68 chatContentFragment$68, int i) {
        this.response = chatContentFragment$68;
        this.result = i;
    }

    @Override
    public void run() {
        this.response.chatFragment.dismissProgressBar();
        if (this.result == 0) {
            ObvaDexBiUtils.getInstance();
            ObvaDexBiUtils.trackEvent("zb_app_chatzb_app_toppaysuccess");
            // The message text is empty; the order id travels as a separate argument together with
            // the PLACE_ORDER type.
            ChatContentFragment.callSendMessageToPartener(this.response.chatFragment, this.response.chatFragment.mUserId, "", MessageType.PLACE_ORDER, this.response.orderInfo.orderId);
            Toast.makeText(this.response.chatFragment.getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
        } else if (this.result == 1) {
            ObvaDexBiUtils.getInstance();
            ObvaDexBiUtils.trackEvent("zb_app_chatzb_app_toppayfail");
            Toast.makeText(this.response.chatFragment.getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
        } else if (this.result == 2) {
            Toast.makeText(this.response.chatFragment.getActivity(), "操作未生效，请重试", Toast.LENGTH_SHORT).show();
        } else if (this.result == 3) {
            this.response.chatFragment.retryPayOrder(this.response.orderInfo.orderId);
        } else if (this.result == 4) {
            Toast.makeText(this.response.chatFragment.getActivity(), "页面过期，请重试", Toast.LENGTH_SHORT).show();
        }
    }
}
