/*
 * Runs on the fragment's handler when the ChatContactContentFragment$15 request reaches status 3
 * or 5. It hides progress, re-enables the confirm button and toasts a fixed string.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;

class ChatContactContentFragment$15$1 implements Runnable {

    private ChatContactContentFragment$15 action;

    ChatContactContentFragment$15$1(ChatContactContentFragment$15 chatContactContentFragment$15) {
        this.action = chatContactContentFragment$15;
    }

    @Override
    public void run() {
        this.action.fragment.dismissProgressBar();
        this.action.fragment.confirmButton.setClickable(true);
        Methods.showToast(R.string.chat_contact_fragment_5, true);
    }
}
