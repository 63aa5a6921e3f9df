/*
 * Runnable posted after a quit-room error reply: it hides the progress bar and shows the reply
 * node's error message as a short toast.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.utils.Methods;

class AllGroupFragment$8$2 implements Runnable {
    private AllGroupFragment$8 outer;
    private Iq node;

    AllGroupFragment$8$2(AllGroupFragment$8 outer, Iq iq) {
        this.outer = outer;
        this.node = iq;
    }

    @Override
    public void run() {
        this.outer.fragment.dismissProgressBar();
        Methods.showToast(this.node.getErrorMsg(), false);
    }
}
