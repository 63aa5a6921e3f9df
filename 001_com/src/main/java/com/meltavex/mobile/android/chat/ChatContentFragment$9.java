/*
 * Receives the forward-target broadcast and copies the receiver type, group info and matching
 * target (session, contact list or room) from the intent extras onto the fragment. It then opens a
 * confirmation dialog whose positive button, $9$2, sends using those fields and whose negative
 * button is $9$1.
 */
package com.meltavex.mobile.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.lbsgroup.model.GroupInfo;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Builder;

import java.util.ArrayList;

class ChatContentFragment$9 extends BroadcastReceiver {
    /**
     * Owning fragment; both dialog listeners reach the forward fields through this reference.
     */
    final ChatContentFragment fragment;

    ChatContentFragment$9(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // Only the target field for the received type is overwritten, so the fields for the other
        // types keep values from an earlier broadcast.
        this.fragment.forwardReceiverType = intent.getStringExtra("receiver_type");
        this.fragment.forwardGroupInfo = (GroupInfo) intent.getSerializableExtra("group_info");
        if (this.fragment.forwardReceiverType.equals("session")) {
            this.fragment.forwardSession = (Session) intent.getSerializableExtra("session");
        }
        if (this.fragment.forwardReceiverType.equals("friends")) {
            this.fragment.forwardContacts = (ArrayList) intent.getSerializableExtra("contact");
        }
        if (this.fragment.forwardReceiverType.equals("chatGroup") || this.fragment.forwardReceiverType.equals("lbsGroup")) {
            this.fragment.forwardRoom = (Room) intent.getSerializableExtra("room");
        }
        // The message and button labels are resource ids; show is called directly from onReceive.
        new RenrenConceptDialog.Builder(this.fragment.activity).setMessage(2131756112).setPositiveButton(2131755528, new ChatContentFragment$9$2(this)).setNegativeButton(2131755527, new ChatContentFragment$9$1(this)).create().show();
    }
}
