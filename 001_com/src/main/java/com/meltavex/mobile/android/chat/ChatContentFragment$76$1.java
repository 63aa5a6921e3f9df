/*
 * Applies a refund-agreement result code on the UI thread, always hiding the progress bar first.
 * Code 0 sends a REFUND_AGREE_ORDER message with an empty text and the order id, then shows a
 * toast. Codes 1, 2 and 3 show failure or retry toasts, and any other code only hides the progress
 * bar.
 */
package com.meltavex.mobile.android.chat;

import android.widget.Toast;

import com.meltavex.mobile.android.network.talk.db.MessageType;

class ChatContentFragment$76$1 implements Runnable {
    private int result;
    private ChatContentFragment$76 response;

    ChatContentFragment$76$1(ChatContentFragment$76 chatContentFragment$76, int i) {
        this.response = chatContentFragment$76;
        this.result = i;
    }

    @Override
    public void run() {
        this.response.chatFragment.dismissProgressBar();
        if (this.result == 0) {
            ChatContentFragment.callSendMessageToPartener(this.response.chatFragment, this.response.chatFragment.mUserId, "", MessageType.REFUND_AGREE_ORDER, this.response.orderInfo.orderId);
            Toast.makeText(this.response.chatFragment.getActivity(), "已同意退款", Toast.LENGTH_SHORT).show();
        } else if (this.result == 1) {
            Toast.makeText(this.response.chatFragment.getActivity(), "操作未生效", Toast.LENGTH_SHORT).show();
        } else if (this.result == 2) {
            Toast.makeText(this.response.chatFragment.getActivity(), "操作未生效，请重试", Toast.LENGTH_SHORT).show();
        } else if (this.result == 3) {
            Toast.makeText(this.response.chatFragment.getActivity(), "已过期，请重试", Toast.LENGTH_SHORT).show();
        }
    }
}
