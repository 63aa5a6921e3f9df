package com.meltavex.mobile.android.ui.chat;

import android.view.View;

/**
 * A long press on a contact shows the contact menu.
 */
public class ContactLongClickListener implements View.OnLongClickListener {

    private final ChatContactAdapter adapter;
    private final ChatContact contact;

    public ContactLongClickListener(ChatContactAdapter adapter, ChatContact contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public boolean onLongClick(View v) {
        ChatContactAdapter.showContactMenu(adapter, contact);
        return true;
    }
}
