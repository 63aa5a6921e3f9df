/*
 * Click listener bound to one contact. It stops voice playback, hides the keyboard, and opens
 * either the public account settings page or the contact's profile with name and head URL.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.network.talk.db.ContactType;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.profile.UserFragment2;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.voice.VoiceManager;

class ChatListAdapter$7 implements View.OnClickListener {
    private ChatListAdapter owner;
    private Contact contact;

    ChatListAdapter$7(ChatListAdapter adapter, Contact contact) {
        this.owner = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View view) {
        VoiceManager.getInstance();
        VoiceManager.stopPlaying();
        Methods.hideSoftInput(this.owner.mEditText);
        if (this.contact.contactType == ContactType.PUBLIC_ACCOUNT) {
            PublicServiceSettingFragment.launch(this.owner.activity, this.contact.userId, true);
        } else if (this.owner.activity != null) {
            // The profile opens from VarComponent.getCurrentActivity(), and the owner's activity
            // is only tested for null. userId must parse as a long, or NumberFormatException is
            // thrown.
            UserFragment2.openProfileWithHead(VarComponent.getCurrentActivity(), Long.parseLong(this.contact.userId), this.contact.userName, this.contact.headUrl);
        }
    }
}
