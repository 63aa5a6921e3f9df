/*
 * Handler that starts the fragment's database loads: message 0 queues the read of the stored room
 * list, message 1 the reload of head images and member counts. createContentView sends both, in
 * that order.
 */
package com.meltavex.mobile.android.chat;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;

class AllGroupFragment$2 extends Handler {
    final AllGroupFragment fragment;

    AllGroupFragment$2(AllGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                DBEvent.sendDbRequest(new AllGroupFragment$2$1(this));
                return;
            case 1:
                this.fragment.loadGroupHeads();
                return;
            default:
                return;
        }
    }
}
