/*
 * Runs on the dialog's handler when room creation returns an error node: it hides the progress
 * layout and shows that node's error message as a toast.
 */
package com.meltavex.mobile.android.wxapi;

import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.utils.Methods;

class CommonDialogForShare$5$2 implements Runnable {
    private CommonDialogForShare$5 outer;
    private Iq node;

    CommonDialogForShare$5$2(CommonDialogForShare$5 outer, Iq iq) {
        this.outer = outer;
        this.node = iq;
    }

    @Override
    public void run() {
        this.outer.dialog.dismissProgressBar();
        Methods.showToast(this.node.getErrorMsg(), true);
    }
}
