/*
 * Runnable that sends redraw code 17 with value 1 to the message model after a download succeeds.
 */
package com.meltavex.mobile.android.chat;

class ChatListAdapter$9$1 implements Runnable {
    private ChatListAdapter$9 outer;

    ChatListAdapter$9$1(ChatListAdapter$9 handler) {
        this.outer = handler;
    }

    @Override
    public void run() {
        this.outer.message.notifyRedraw(17, 1);
    }
}
