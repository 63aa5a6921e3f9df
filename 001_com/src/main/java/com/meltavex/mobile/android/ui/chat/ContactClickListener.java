package com.meltavex.mobile.android.ui.chat;

import android.view.View;

/**
 * A tap on a contact opens the chat with it.
 */
public class ContactClickListener implements View.OnClickListener {

    private final ChatContactAdapter adapter;
    private final ChatContact contact;

    public ContactClickListener(ChatContactAdapter adapter, ChatContact contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        ChatActivity.launchWithHead(ChatContactAdapter.getContext(adapter), contact.getId(), contact.getHeadUrl(),
                contact.getName(), false);
    }
}
