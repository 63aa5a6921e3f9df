/*
 * Negative-button handler for the invite-link dialog; its onClick runs no code of its own.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;

class InviteLinkCancelListener implements View.OnClickListener {
    private InviteLinkReadyRunnable runnable;

    InviteLinkCancelListener(InviteLinkReadyRunnable inviteLinkReadyRunnable) {
    }

    @Override
    public void onClick(View v) {
    }
}
