/*
 * Click listener on the delete-member cell. It switches the members adapter into mode 1, where
 * member cells show their delete icon, and redraws the grid.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

class ChatSettingFragment$GroupMembersAdapter$4 implements View.OnClickListener {
    private ChatSettingFragment$GroupMembersAdapter adapter;

    ChatSettingFragment$GroupMembersAdapter$4(ChatSettingFragment$GroupMembersAdapter handler) {
        this.adapter = handler;
    }

    public void onClick(View v) {
        this.adapter.fragment.membersAdapter.setMode(1);
        this.adapter.fragment.membersAdapter.notifyDataSetChanged();
    }
}
