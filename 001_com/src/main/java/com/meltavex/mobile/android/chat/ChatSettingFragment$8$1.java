/*
 * UI-thread runnable that puts the loaded member items into the members adapter, attaches it to
 * the grid, redraws it, and refreshes the title with the new member count.
 */
package com.meltavex.mobile.android.chat;

class ChatSettingFragment$8$1 implements Runnable {
    private ChatSettingFragment$8 owner;

    ChatSettingFragment$8$1(ChatSettingFragment$8 handler) {
        this.owner = handler;
    }

    public void run() {
        // setData appends the add, delete and padding cells to this same list.
        this.owner.fragment.membersAdapter.setData(this.owner.items);
        this.owner.fragment.mGridView.setAdapter(this.owner.fragment.membersAdapter);
        this.owner.fragment.membersAdapter.notifyDataSetChanged();
        this.owner.fragment.updateTitle();
    }
}
