/*
 * Click handler that sets pickMode to 1, commits an OpLog entry, and opens the secret gift screen
 * for the chat's user id and name, passing 2 as the last argument. It performs no group join
 * check.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.gift.ui.SecretGiftFragment;
import com.meltavex.mobile.android.statisticsLog.OpLog;

class ChatContentFragment$InputEvent$4 implements View.OnClickListener {
    private ChatContentFragment$InputEvent event;

    ChatContentFragment$InputEvent$4(ChatContentFragment$InputEvent inputEvent) {
        this.event = inputEvent;
    }

    @Override
    public void onClick(View view) {
        this.event.fragment.pickMode = 1;
        OpLog.create("Gb").addParam("Aa").commit();
        SecretGiftFragment.openSecretGift(this.event.fragment.activity, this.event.fragment.mUserId, this.event.fragment.mUserName, 2);
    }
}
