/*
 * Runnable that shows the server's failure summary for a group request in a dialog with one
 * negative button. The dialog cannot be dismissed by touching outside it, so the user has to press
 * the button.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Builder;

class LbsGroupInfoFragment$10$1 implements Runnable {
    private LbsGroupInfoFragment$10 owner;
    private String message;

    LbsGroupInfoFragment$10$1(LbsGroupInfoFragment$10 owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    /**
     * Dialogs must be built on the UI thread, which is why the response handler posts this through
     * the fragment's runOnUiThread.
     */
    @Override
    public void run() {
        (new RenrenConceptDialog.Builder(owner.fragment.activity))
                .setMessage(this.message)
                .setNegativeButton(2131757450, new LbsGroupInfoFragment$10$1$1(this))
                .setCanceledOnTouchOutside(false)
                .create()
                .show();
    }
}
