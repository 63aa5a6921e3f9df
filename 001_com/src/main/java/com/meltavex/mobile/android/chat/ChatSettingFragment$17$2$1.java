/*
 * Runnable posted for quit-request statuses 3 and 5: it hides the progress bar and shows a fixed
 * resource toast.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.utils.Methods;

class ChatSettingFragment$17$2$1 implements Runnable {
    private ChatSettingFragment$17$2 owner;

    ChatSettingFragment$17$2$1(ChatSettingFragment$17$2 handler) {
        this.owner = handler;
    }

    public void run() {
        this.owner.owner.fragment.dismissProgressBar();
        Methods.showToast(2131755832, false);
    }
}
