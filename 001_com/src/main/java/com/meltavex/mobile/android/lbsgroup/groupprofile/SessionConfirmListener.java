/*
 * Confirm-button handler: it appends the tapped session to selectedSessions before calling
 * sendInvites, which is why that session is included in the send.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;

class SessionConfirmListener implements View.OnClickListener {
    private SessionClickListener parent;

    SessionConfirmListener(SessionClickListener clickListener) {
        this.parent = clickListener;
    }

    @Override
    public void onClick(View v) {

        parent.adapter.fragment.selectedSessions.add(parent.session);
        parent.adapter.fragment.sendInvites();
    }
}
