/*
 * Click listener on the add-member cell. It sets reloading so that onResume reloads the settings,
 * then opens ChatContactContentFragment with the room for a group or with the contact for a single
 * chat.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.network.talk.db.MessageSource;

class ChatSettingFragment$GroupMembersAdapter$3 implements View.OnClickListener {
    private ChatSettingFragment$GroupMembersAdapter adapter;

    ChatSettingFragment$GroupMembersAdapter$3(ChatSettingFragment$GroupMembersAdapter handler) {
        this.adapter = handler;
    }

    public void onClick(View v) {
        this.adapter.fragment.reloading = true;
        if (this.adapter.fragment.messageSource == MessageSource.GROUP) {
            ChatContactContentFragment.show(this.adapter.fragment.activity, this.adapter.fragment.room);
        } else if (this.adapter.fragment.messageSource == MessageSource.SINGLE) {
            ChatContactContentFragment.show(this.adapter.fragment.activity, this.adapter.fragment.contact);
        }
    }
}
