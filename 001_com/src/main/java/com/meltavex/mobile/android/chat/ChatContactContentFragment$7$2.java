/*
 * Runnable posted when the keyboard is shown; it hides the fragment's selected-items container,
 * reaching it through the parent size callback.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

class ChatContactContentFragment$7$2 implements Runnable {
    private ChatContactContentFragment$7 sizeCallback;

    ChatContactContentFragment$7$2(ChatContactContentFragment$7 chatContactContentFragment$7) {
        this.sizeCallback = chatContactContentFragment$7;
    }

    @Override
    public void run() {
        this.sizeCallback.fragment.selectedContainer.setVisibility(View.GONE);
    }
}
