/*
 * Negative-button handler for the invite confirmation dialog; its onClick runs no code of its own.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;

class SessionCancelListener implements View.OnClickListener {
    private SessionClickListener parent;

    SessionCancelListener(SessionClickListener clickListener) {
    }

    @Override
    public void onClick(View v) {

    }
}
