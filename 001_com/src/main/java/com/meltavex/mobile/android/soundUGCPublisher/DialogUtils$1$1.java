/*
 * Runnable that removes the owning confirmation dialog from its activity by id; it is returned as
 * the negative-button action.
 */
package com.meltavex.mobile.android.soundUGCPublisher;

class DialogUtils$1$1 implements Runnable {
    private DialogUtils$1 owner;
    DialogUtils$1$1(DialogUtils$1 callbacks) {
        owner = callbacks;
    }

    @Override
    public void run() {
        owner.context.removeDialog(owner.dialogId);
    }
}
