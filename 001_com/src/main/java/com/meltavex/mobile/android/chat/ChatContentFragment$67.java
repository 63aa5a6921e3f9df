/*
 * Forwards a click to ChatContentFragment.callPayPartnerOrder, passing the fragment and the order
 * info given at construction, so every click on the bound view requests payment for that same
 * order.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.accompanyplay.beans.ChatBanner;

class ChatContentFragment$67 implements View.OnClickListener {
    private ChatContentFragment chatFragment;
    private ChatBanner.OrderPlainInfo orderInfo;

    ChatContentFragment$67(ChatContentFragment chatContentFragment, ChatBanner.OrderPlainInfo orderPlainInfo) {
        this.chatFragment = chatContentFragment;
        this.orderInfo = orderPlainInfo;
    }

    @Override
    public void onClick(View view) {
        ChatContentFragment.callPayPartnerOrder(this.chatFragment, this.orderInfo);
    }
}
