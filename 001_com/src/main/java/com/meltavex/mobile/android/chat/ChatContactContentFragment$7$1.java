/*
 * Runnable posted when the keyboard is hidden; it makes the fragment's selected-items container
 * visible again, reaching it through the parent size callback.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

class ChatContactContentFragment$7$1 implements Runnable {
    private ChatContactContentFragment$7 sizeCallback;

    ChatContactContentFragment$7$1(ChatContactContentFragment$7 chatContactContentFragment$7) {
        this.sizeCallback = chatContactContentFragment$7;
    }

    @Override
    public void run() {
        this.sizeCallback.fragment.selectedContainer.setVisibility(View.VISIBLE);
    }
}
