/*
 * Confirm listener of the add-to-blacklist dialog: it shows the progress bar and asks the server
 * to block the contact, with the reply handled by the blacklist-add callback.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.service.ServiceProvider;

class ChatSettingFragment$21 implements View.OnClickListener {
    private ChatSettingFragment fragment;

    ChatSettingFragment$21(ChatSettingFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        this.fragment.showProgressBar();
        ServiceProvider.addToBlackList(new ChatSettingFragment$22(this.fragment), this.fragment.contact.userId, false);
    }
}
