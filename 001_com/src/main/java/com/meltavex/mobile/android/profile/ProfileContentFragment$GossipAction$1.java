/*
 * Handler that receives gossip text for the action. A message with what 0 carries the text in obj
 * and a second int in arg1, and both go on to sendGossip. Any other what is ignored.
 */
package com.meltavex.mobile.android.profile;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class ProfileContentFragment$GossipAction$1 extends Handler {
    final ProfileContentFragment$GossipAction action;

    ProfileContentFragment$GossipAction$1(final ProfileContentFragment$GossipAction action) {
        // The no-argument Handler constructor binds this handler to the looper of the thread that
        // creates it.
        super();
        this.action = action;
    }

    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
            case 0: {
                // obj must be a String or null. Any other type throws a ClassCastException here.
                final String s = (String) message.obj;
                final int arg1 = message.arg1;
                // Null or zero-length text shows the toast and returns without calling sendGossip.
                if (TextUtils.isEmpty(s)) {
                    this.action.fragment.runOnUiThread(new ProfileContentFragment$GossipAction$1$1(this));
                    return;
                }
                this.action.sendGossip(s, arg1);
                break;
            }
            default: {
            }
        }
    }
}
