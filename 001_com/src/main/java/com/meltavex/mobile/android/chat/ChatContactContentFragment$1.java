/*
 * Broadcast receiver that closes the activity hosting the contact picker fragment whenever its
 * broadcast arrives.
 */
package com.meltavex.mobile.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChatContactContentFragment$1 extends BroadcastReceiver {

    private ChatContactContentFragment fragment;

    ChatContactContentFragment$1(ChatContactContentFragment chatContactContentFragment) {
        this.fragment = chatContactContentFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getActivity returns null once the fragment is detached, so the check avoids calling
        // finish on null.
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().finish();
        }
    }
}
