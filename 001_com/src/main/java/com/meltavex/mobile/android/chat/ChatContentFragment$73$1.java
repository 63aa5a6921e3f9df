/*
 * Applies an immediate-service application result code on the UI thread, always hiding the
 * progress bar first. Code 0 sends an APPLICATION_SERVICES message to the chat partner and shows a
 * toast. Codes 1, 2 and 3 each show their own failure or retry toast, and any other code only
 * hides the progress bar.
 */
package com.meltavex.mobile.android.chat;

import android.widget.Toast;

import com.meltavex.mobile.android.network.talk.db.MessageType;

class ChatContentFragment$73$1 implements Runnable {
    private int result;
    private ChatContentFragment$73 response;

    ChatContentFragment$73$1(ChatContentFragment$73 chatContentFragment$73, int i) {
        this.response = chatContentFragment$73;
        this.result = i;
    }

    @Override
    public void run() {
        this.response.chatFragment.dismissProgressBar();
        if (this.result == 0) {
            // The order id appears twice: for orderId 123 the message text ends with 123, and 123
            // is also passed as the separate order argument.
            ChatContentFragment.callSendMessageToPartener(this.response.chatFragment, this.response.chatFragment.mUserId, "[订单]发起了陪玩立即服务申请，订单号：" + this.response.orderInfo.orderId, MessageType.APPLICATION_SERVICES, this.response.orderInfo.orderId);
            Toast.makeText(this.response.chatFragment.getActivity(), "已申请立即服务，等待对方确认", Toast.LENGTH_SHORT).show();
        } else if (this.result == 1) {
            Toast.makeText(this.response.chatFragment.getActivity(), "操作未生效", Toast.LENGTH_SHORT).show();
        } else if (this.result == 2) {
            Toast.makeText(this.response.chatFragment.getActivity(), "操作未生效，请重试", Toast.LENGTH_SHORT).show();
        } else if (this.result == 3) {
            Toast.makeText(this.response.chatFragment.getActivity(), "已过期，请重试", Toast.LENGTH_SHORT).show();
        }
    }
}
