/*
 * Runnable that the gossip handler posts when a message arrives with empty text. It shows a short
 * toast from a string resource in the action's activity, and nothing is sent.
 */
package com.meltavex.mobile.android.profile;

import android.widget.Toast;

import com.meltavex.mobile.android.utils.Variables;

class ProfileContentFragment$GossipAction$1$1 implements Runnable {
    private ProfileContentFragment$GossipAction$1 listener;

    ProfileContentFragment$GossipAction$1$1(final ProfileContentFragment$GossipAction$1 listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void run() {
        Toast.makeText(this.listener.action.activity,
                Variables.context.getResources().getString(2131100708),
                Toast.LENGTH_SHORT).show();
    }
}
