/*
 * Closes the shared secret-image popup; $7 posts it 100 ms after the fade-out animation ends.
 */
package com.meltavex.mobile.android.chat.utils;

class ChatItemFacade_SecretImage$7$1 implements Runnable {
    private ChatItemFacade_SecretImage$7 parent;

    ChatItemFacade_SecretImage$7$1(ChatItemFacade_SecretImage$7 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.owner.popupWindow.dismiss();
    }
}
