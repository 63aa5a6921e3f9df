/*
 * Runnable that passes one download progress value, captured when posted, to the message model as
 * redraw code 16.
 */
package com.meltavex.mobile.android.chat;

class ChatListAdapter$9$2 implements Runnable {
    private ChatListAdapter$9 outer;
    private int progress;

    ChatListAdapter$9$2(ChatListAdapter$9 handler, int progress) {
        this.outer = handler;
        this.progress = progress;
    }

    @Override
    public void run() {
        this.outer.message.notifyRedraw(16, this.progress);
    }
}
