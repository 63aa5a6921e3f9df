/*
 * Click listener on a member's delete icon. It builds a one-element list holding the member's uid
 * as text, shows the progress bar, and sends a kick request for the room. The same list is given
 * to both the request and its response handler.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.network.talk.actions.action.responsable.KickSomeone;

import java.util.ArrayList;

class ChatSettingFragment$GroupMembersAdapter$2 implements View.OnClickListener {
    final ChatSettingFragment$GroupMembersAdapter adapter;
    private GroupMemberItem item;

    ChatSettingFragment$GroupMembersAdapter$2(ChatSettingFragment$GroupMembersAdapter handler, GroupMemberItem groupMemberItem) {
        this.adapter = handler;
        this.item = groupMemberItem;
    }

    public void onClick(View view) {
        ArrayList<String> kicked = new ArrayList<String>();
        // The long uid becomes text by concatenation, so 12345 becomes "12345".
        kicked.add(this.item.getUid() + "");
        this.adapter.fragment.showProgressBar();
        ChatSettingFragment$GroupMembersAdapter$2$1 kickHandler = new ChatSettingFragment$GroupMembersAdapter$2$1(this, this.adapter.fragment.room, kicked);
        new ChatSettingFragment$GroupMembersAdapter$2$2(this, KickSomeone.createKickRequest(this.adapter.fragment.room.roomId, kicked), kickHandler).send();
    }
}
