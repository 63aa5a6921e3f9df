/*
 * Runs on the fragment's handler once the invite succeeds. It hides progress, clears both
 * selection lists and pops the current fragment to return to the previous screen.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.utils.Methods;

class ChatContactContentFragment$14$1 implements Runnable {

    private ChatContactContentFragment$14 action;

    ChatContactContentFragment$14$1(ChatContactContentFragment$14 chatContactContentFragment$14) {
        this.action = chatContactContentFragment$14;
    }

    @Override
    public void run() {
        Methods.logInfo(null, "dev", "onProcessNode invite room");
        this.action.fragment.dismissProgressBar();
        this.action.fragment.selectedIds.clear();
        this.action.fragment.selectedContacts.clear();
        this.action.fragment.getActivity().popFragment();
    }
}
