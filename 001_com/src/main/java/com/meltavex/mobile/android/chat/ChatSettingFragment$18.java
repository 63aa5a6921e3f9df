/*
 * Runnable posted after the name-display switch changes for a room that has an open chat list. It
 * scrolls that list to its end, directly on the main thread or otherwise by posting
 * ChatListAdapter$2 for the adapter, and then redraws the adapter.
 */
package com.meltavex.mobile.android.chat;

import android.os.Looper;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Variables;

class ChatSettingFragment$18 implements Runnable {
    private ChatSettingFragment fragment;

    ChatSettingFragment$18(ChatSettingFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        // The lookup uses the numeric room id; onChanged checks that the map holds this key before
        // posting.
        ChatListAdapter adapter = Variables.chatListAdapters.get(Long.parseLong(this.fragment.room.roomId));
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            adapter.mListView.smoothScrollToPosition(adapter.mListView.getCount());
        } else {
            RenrenApplication.getApplicationHandler().post(new ChatListAdapter$2(adapter));
        }
        adapter.notifyDataSetChanged();
    }
}
