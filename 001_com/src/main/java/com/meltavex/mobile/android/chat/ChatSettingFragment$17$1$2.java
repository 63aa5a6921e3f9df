/*
 * Runnable posted for a failed quit: it hides the progress bar and shows the error message from
 * the reply node as a toast.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.utils.Methods;

class ChatSettingFragment$17$1$2 implements Runnable {
    private ChatSettingFragment$17$1 task;
    private Iq node;

    ChatSettingFragment$17$1$2(ChatSettingFragment$17$1 task, Iq iq) {
        this.task = task;
        this.node = iq;
    }

    public void run() {
        this.task.owner.fragment.dismissProgressBar();
        Methods.showToast(this.node.getErrorMsg(), false);
    }
}
