/*
 * Applies an order-acceptance result code on the UI thread, first hiding the progress bar through
 * the response's outer fragment. Code 0 sends a RECEIPT_ORDER message to the chat partner naming
 * the order's partnerSkillName, then shows a toast. Codes 1 to 3 show failure or retry toasts, and
 * any other code only hides the progress bar.
 */
package com.meltavex.mobile.android.chat;

import android.widget.Toast;

import com.meltavex.mobile.android.network.talk.db.MessageType;

class ChatContentFragment$77$1 implements Runnable {
    private int result;
    private ChatContentFragment$77 response;

    ChatContentFragment$77$1(ChatContentFragment$77 chatContentFragment$77, int i) {
        this.response = chatContentFragment$77;
        this.result = i;
    }

    @Override
    public void run() {
        this.response.outer.dismissProgressBar();
        if (this.result == 0) {
            // The text is built by string concatenation, so a null partnerSkillName appears as the
            // word null; the order id is passed separately as the order argument.
            ChatContentFragment.callSendMessageToPartener(this.response.outer, this.response.outer.mUserId, "[订单]已经接了您的" + this.response.orderInfo.partnerSkillName + "订单,戳>>", MessageType.RECEIPT_ORDER, this.response.orderInfo.orderId);
            Toast.makeText(this.response.outer.getActivity(), "已接单", Toast.LENGTH_SHORT).show();
        } else if (this.result == 1) {
            Toast.makeText(this.response.outer.getActivity(), "操作未生效", Toast.LENGTH_SHORT).show();
        } else if (this.result == 2) {
            Toast.makeText(this.response.outer.getActivity(), "操作未生效，请重试", Toast.LENGTH_SHORT).show();
        } else if (this.result == 3) {
            Toast.makeText(this.response.outer.getActivity(), "已过期，请重试", Toast.LENGTH_SHORT).show();
        }
    }
}
