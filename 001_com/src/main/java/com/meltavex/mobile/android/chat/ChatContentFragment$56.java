/*
 * Click handler that opens contact settings for a single chat, but only when sending is allowed.
 * The contact list passed along holds only the chat's contact.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.network.talk.db.module.Contact;

import java.util.ArrayList;

class ChatContentFragment$56 implements View.OnClickListener {

    private ChatContentFragment chatFragment;

    ChatContentFragment$56(ChatContentFragment chatFragment) {
        this.chatFragment = chatFragment;
    }


    @Override
    public void onClick(View view) {
        // When callCanSendMessage returns false, the click is ignored.
        if (!ChatContentFragment.callCanSendMessage(chatFragment)) {
            return;
        }

        final ArrayList<Contact> contacts = new ArrayList<Contact>();
        // A one-element list with the same contact, as in the single-chat branch of
        // ChatContentFragment$53.
        contacts.add(chatFragment.contact);
        ChatSettingFragment.openWithContact(chatFragment.activity, chatFragment.contact, contacts);
    }
}
