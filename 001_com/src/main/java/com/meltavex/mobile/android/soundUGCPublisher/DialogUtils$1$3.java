/*
 * Positive-button action that removes the confirmation dialog by id and then finishes the owning
 * activity, closing the screen.
 */
package com.meltavex.mobile.android.soundUGCPublisher;

class DialogUtils$1$3 implements Runnable {
    private DialogUtils$1 owner;

    DialogUtils$1$3(DialogUtils$1 callbacks) {
        owner = callbacks;
    }

    @Override
    public void run() {
        owner.context.removeDialog(owner.dialogId);
        owner.context.finish();
    }
}
