/*
 * Runnable that dismisses the owning fragment's menu popup; the add-friend click posts it with a
 * 500 ms delay.
 */
package com.meltavex.mobile.android.chat;

class ChatSessionContentFragment$10$1 implements Runnable {
    private ChatSessionContentFragment$10 clickListener;

    ChatSessionContentFragment$10$1(ChatSessionContentFragment$10 clickListener) {
        this.clickListener = clickListener;
    }

    public void run() {
        this.clickListener.fragment.popupWindow.dismiss();
    }
}
