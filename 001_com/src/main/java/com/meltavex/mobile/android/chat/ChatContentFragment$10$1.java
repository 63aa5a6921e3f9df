/*
 * Positive-button listener for the business-card confirmation dialog. It keeps the card fields
 * captured when the broadcast arrived and forwards them unchanged to
 * ChatContentFragment.callSendBusinessCard.
 */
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
    /**
     * The receiver converts type and subtype to strings before they get here, so an int type of 0
     * arrives as "0".
     */
    ChatContentFragment$10$1(ChatContentFragment$10 holder, long cardUid, String cardName, String cardHeadUrl, String cardDesc, String cardType, String cardSubtype) {
        this.holder = holder;
        this.cardUid = cardUid;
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
