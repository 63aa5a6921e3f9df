/*
 * UI-thread runnable for send status 3 or 5 of the save request: it hides the progress bar,
 * re-enables the save row and label, and shows a fixed resource toast.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.utils.Methods;

class ChatSettingFragment$11$1 implements Runnable {
    private ChatSettingFragment$11 owner;

    ChatSettingFragment$11$1(ChatSettingFragment$11 handler) {
        this.owner = handler;
    }

    public void run() {
        this.owner.fragment.dismissProgressBar();
        this.owner.fragment.mGroupSaveLayout.setEnabled(true);
        this.owner.fragment.mGroupSaveTextView.setEnabled(true);
        Methods.showToast(2131755832, true);
    }
}
