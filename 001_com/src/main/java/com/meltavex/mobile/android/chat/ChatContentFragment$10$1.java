package com.meltavex.mobile.android.chat;

import android.view.View;

class ChatContentFragment$10$1 implements View.OnClickListener {
    private ChatContentFragment$10 holder;
    private long cardUid;
    private String cardName;
    private String cardHeadUrl;
    private String cardDesc;
    private String cardType;
    private String cardSubtype;
    ChatContentFragment$10$1(ChatContentFragment$10 chatContentFragment$10, long j, String cardName, String cardHeadUrl, String cardDesc, String cardType, String cardSubtype) {
        this.holder = chatContentFragment$10;
        this.cardUid = j;
        this.cardName = cardName;
        this.cardHeadUrl = cardHeadUrl;
        this.cardDesc = cardDesc;
        this.cardType = cardType;
        this.cardSubtype = cardSubtype;
    }

    @Override
    public void onClick(View view) {
        ChatContentFragment.callSendBusinessCard(this.holder.fragment, this.cardUid, this.cardName, this.cardHeadUrl, this.cardDesc, this.cardType, this.cardSubtype);
    }
}
