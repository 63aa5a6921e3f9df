/*
 * Runnable that removes the deleted model from the owning adapter; ChatListAdapter$12 posts it
 * after processing the reply node.
 */
package com.meltavex.mobile.android.chat;

class ChatListAdapter$12$1 implements Runnable {
    private ChatListAdapter$12 outer;

    ChatListAdapter$12$1(ChatListAdapter$12 deleteAction) {
        this.outer = deleteAction;
    }

    @Override
    public void run() {
        this.outer.owner.removeMessage(this.outer.deletedModel);
    }
}
