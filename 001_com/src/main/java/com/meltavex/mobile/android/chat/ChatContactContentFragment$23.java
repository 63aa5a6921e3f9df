/*
 * Click listener that opens FlashChatAddFriendFragment on top of the current activity through
 * pushFragment, passing no arguments.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.videochat.FlashChatAddFriendFragment;

class ChatContactContentFragment$23 implements View.OnClickListener {
    private ChatContactContentFragment fragment;

    ChatContactContentFragment$23(ChatContactContentFragment chatContactContentFragment) {
        this.fragment = chatContactContentFragment;
    }

    @Override
    public void onClick(View view) {
        // The bundle and the last argument are both null.
        this.fragment.getActivity().pushFragment(FlashChatAddFriendFragment.class, null, null);
    }
}
