/*
 * Click listener bound to one contact. It stops voice playback and hides the keyboard. It then
 * loads a public account's page through PublicServiceSettingFragment.loadAccount, or opens any
 * other contact's profile with statistics extras when an activity is present.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.network.talk.db.ContactType;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.profile.UserFragment2;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.voice.VoiceManager;

class ChatListAdapter$6 implements View.OnClickListener {
    private ChatListAdapter owner;
    private Contact contact;

    ChatListAdapter$6(ChatListAdapter adapter, Contact contact) {
        this.owner = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View view) {
        VoiceManager.getInstance();
        VoiceManager.stopPlaying();
        Methods.hideSoftInput(this.owner.mEditText);
        if (this.contact.contactType == ContactType.PUBLIC_ACCOUNT) {
            // Disabled until loading fails, so the account page is not opened twice
            view.setEnabled(false);
            // The handler is stored on the adapter, so a later click replaces it; its onFailed
            // re-enables this view.
            this.owner.progressHandler = new ChatListAdapter$6$1(this, view);
            PublicServiceSettingFragment.loadAccount(this.contact.userId, this.owner.activity, this.owner.progressHandler);
        } else if (this.owner.activity != null) {
            // Long.parseLong throws NumberFormatException if userId is not a decimal number.
            UserFragment2.openProfileWithStats(this.owner.activity, Long.parseLong(this.contact.userId), this.contact.userName, this.contact.headUrl, NewsfeedUtils.createStatisticsExtra(2));
        }
    }
}
