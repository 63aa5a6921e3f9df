/*
 * Grid item listener that leaves delete mode when the tapped cell is not a member cell.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;
import android.widget.AdapterView;

class ChatSettingFragment$4 implements AdapterView.OnItemClickListener {
    private ChatSettingFragment fragment;

    ChatSettingFragment$4(ChatSettingFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        ChatSettingFragment$GroupMembersAdapter adapter = (ChatSettingFragment$GroupMembersAdapter) this.fragment.mGridView.getAdapter();
        // Example: with 5 members, an add cell, a delete cell and 1 padding cell, there are 8
        // items and the index is 8-1-2=5, so taps on positions 5 to 7 switch back to mode 0.
        if (adapter.getMode() == 1 && position >= adapter.getLastMemberIndex()) {
            adapter.setMode(0);
            adapter.notifyDataSetChanged();
        }
    }
}
