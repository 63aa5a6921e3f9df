/*
 * Forwards a click to ChatContentFragment.callApplyImmediateService with the fragment and the
 * order info given at construction, so each click applies for immediate service on that order.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.accompanyplay.beans.ChatBanner;

class ChatContentFragment$72 implements View.OnClickListener {
    private ChatContentFragment chatFragment;
    private ChatBanner.OrderPlainInfo orderInfo;

    ChatContentFragment$72(ChatContentFragment chatContentFragment, ChatBanner.OrderPlainInfo orderPlainInfo) {
        this.chatFragment = chatContentFragment;
        this.orderInfo = orderPlainInfo;
    }

    @Override
    public void onClick(View view) {
        ChatContentFragment.callApplyImmediateService(this.chatFragment, this.orderInfo);
    }
}
