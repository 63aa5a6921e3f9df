/*
 * Forwards a click to ChatContentFragment.callAnswerRefund with the fragment and the order info
 * given at construction, so each click answers the refund for that same order.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.accompanyplay.beans.ChatBanner;

class ChatContentFragment$75 implements View.OnClickListener {
    private ChatContentFragment chatFragment;
    private ChatBanner.OrderPlainInfo orderInfo;

    ChatContentFragment$75(ChatContentFragment chatContentFragment, ChatBanner.OrderPlainInfo orderPlainInfo) {
        this.chatFragment = chatContentFragment;
        this.orderInfo = orderPlainInfo;
    }

    @Override
    public void onClick(View view) {
        ChatContentFragment.callAnswerRefund(this.chatFragment, this.orderInfo);
    }
}
