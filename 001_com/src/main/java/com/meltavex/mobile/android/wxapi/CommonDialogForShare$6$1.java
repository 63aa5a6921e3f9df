/*
 * Posted when the room request reaches status 3 or 5: it hides the progress layout and shows a
 * toast from a fixed string resource.
 */
package com.meltavex.mobile.android.wxapi;

import com.meltavex.mobile.android.utils.Methods;

class CommonDialogForShare$6$1 implements Runnable {
    private CommonDialogForShare$6 outer;

    CommonDialogForShare$6$1(CommonDialogForShare$6 message) {
        this.outer = message;
    }

    @Override
    public void run() {
        this.outer.dialog.dismissProgressBar();
        Methods.showToast(2131755832, true);
    }
}
