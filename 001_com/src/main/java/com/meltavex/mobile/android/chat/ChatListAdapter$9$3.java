/*
 * Runnable that sends redraw code 17 with value 0 to the message model after a download fails.
 */
package com.meltavex.mobile.android.chat;

class ChatListAdapter$9$3 implements Runnable {
    private ChatListAdapter$9 outer;

    ChatListAdapter$9$3(ChatListAdapter$9 handler) {
        this.outer = handler;
    }

    @Override
    public void run() {
        this.outer.message.notifyRedraw(17, 0);
    }
}
