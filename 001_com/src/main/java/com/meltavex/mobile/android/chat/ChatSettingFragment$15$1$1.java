/*
 * UI-thread runnable for a successful session delete. It hides the progress bar, shows a fixed
 * toast, and clears the messages of the chat list adapter stored under the session key, if one is
 * registered.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class ChatSettingFragment$15$1$1 implements Runnable {
    private ChatSettingFragment$15$1 task;

    ChatSettingFragment$15$1$1(ChatSettingFragment$15$1 task) {
        this.task = task;
    }

    public void run() {
        this.task.owner.fragment.dismissProgressBar();
        Methods.showToast(2131756091, false);
        if (Variables.chatListAdapters.containsKey(this.task.sessionKey)) {
            Variables.chatListAdapters.get(this.task.sessionKey).clearMessages();
        }
    }
}
