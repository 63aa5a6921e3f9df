/*
 * Click listener on a member's avatar. It opens that member's profile through UserFragment2,
 * passing the uid, user name and head URL of the item captured when the cell was bound.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.profile.UserFragment2;

class ChatSettingFragment$GroupMembersAdapter$1 implements View.OnClickListener {
    private ChatSettingFragment$GroupMembersAdapter adapter;
    private GroupMemberItem item;

    ChatSettingFragment$GroupMembersAdapter$1(ChatSettingFragment$GroupMembersAdapter handler, GroupMemberItem groupMemberItem) {
        this.adapter = handler;
        this.item = groupMemberItem;
    }

    public void onClick(View view) {
        UserFragment2.openProfileWithHead(this.adapter.fragment.activity, this.item.getUid(), this.item.getUserName(), this.item.getHeadUrl());
    }
}
