/*
 * Runs on the UI thread with the integer result from ChatContentFragment$78 and acts on it after
 * hiding the fragment's progress bar.
 */
package com.meltavex.mobile.android.chat;

import android.widget.Toast;

import com.meltavex.mobile.android.network.talk.db.MessageType;

class ChatContentFragment$78$1 implements Runnable {
    private ChatContentFragment$78 outer;
    private int result;

    ChatContentFragment$78$1(ChatContentFragment$78 o, int i) {
        this.outer = o;
        this.result = i;
    }

    @Override
    public void run() {
        this.outer.outer.dismissProgressBar();
        // Result 0 sends an ORDER_SUCCESS message with empty text and the order id to the order's
        // partner. Results 1, 2 and 3 each show a different short toast. Any other value only
        // hides the progress bar.
        if (this.result == 0) {
            ChatContentFragment.callSendMessageToPartener(this.outer.outer, this.outer.orderInfo.partnerId, "", MessageType.ORDER_SUCCESS, this.outer.orderInfo.orderId);
        } else if (this.result == 1) {
            Toast.makeText(this.outer.outer.getActivity(), "\u64cd\u4f5c\u672a\u751f\u6548", Toast.LENGTH_SHORT).show();
        } else if (this.result == 2) {
            Toast.makeText(this.outer.outer.getActivity(), "\u64cd\u4f5c\u672a\u751f\u6548\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
        } else if (this.result == 3) {
            Toast.makeText(this.outer.outer.getActivity(), "\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
        }
    }
}
