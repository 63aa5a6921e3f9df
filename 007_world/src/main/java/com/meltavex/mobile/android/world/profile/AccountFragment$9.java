/*
 * Avatar click opens the chat screen for this account as a single-source chat. Nothing happens
 * until an account has loaded, and Long.parseLong needs account.accountId to be numeric.
 */
package com.meltavex.mobile.android.world.profile;

import android.view.View;

import com.meltavex.mobile.android.chat.ChatAction;
import com.meltavex.mobile.android.chat.PublicAccountChatFragment;
import com.meltavex.mobile.android.network.talk.db.MessageSource;

class AccountFragment$9 implements View.OnClickListener {
    private AccountFragment fragment;

    AccountFragment$9(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.account != null) {
            PublicAccountChatFragment.show(fragment.activity, Long.parseLong(fragment.account.accountId), fragment.account.accountName, MessageSource.SINGLE, ChatAction.OPEN_CHAT, fragment.account);
        }
    }
}
