package com.meltavex.mobile.android.ui.chat;

import android.content.DialogInterface;

import com.meltavex.mobile.android.profile.UserFragment2;

/**
 * The contact menu; its one item, "查看好友信息", opens the contact's profile.
 */
public class ContactMenuListener implements DialogInterface.OnClickListener {

    private final ChatContactAdapter adapter;
    private final ChatContact contact;

    public ContactMenuListener(ChatContactAdapter adapter, ChatContact contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            UserFragment2.openProfile(ChatContactAdapter.getContext(adapter), contact.getId(), contact.getName());
        }
    }
}
