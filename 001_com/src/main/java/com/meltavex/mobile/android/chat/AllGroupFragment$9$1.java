/*
 * Runnable posted when the quit-room request reaches status 3 or 5; it hides the progress bar and
 * shows the network-exception toast.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;

class AllGroupFragment$9$1 implements Runnable {
    private AllGroupFragment$9 outer;

    AllGroupFragment$9$1(AllGroupFragment$9 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.fragment.dismissProgressBar();
        Methods.showToast(R.string.network_exception, false);
    }
}
