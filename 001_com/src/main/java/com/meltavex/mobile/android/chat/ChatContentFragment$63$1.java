/*
 * Runs on the fragment's handler after a room is created: it hides the progress bar, then opens
 * the created room using the fragment's current room source.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.db.module.Room;

class ChatContentFragment$63$1 implements Runnable {
    private Room room;
    private ChatContentFragment$63 roomAction;

    ChatContentFragment$63$1(ChatContentFragment$63 chatContentFragment$63, Room room) {
        this.roomAction = chatContentFragment$63;
        this.room = room;
    }

    @Override
    public void run() {
        ChatContentFragment chatContentFragment = this.roomAction.chatFragment;
        chatContentFragment.dismissProgressBar();
        this.roomAction.chatFragment.openRoom(this.roomAction.chatFragment.roomSource, this.room);
    }
}
