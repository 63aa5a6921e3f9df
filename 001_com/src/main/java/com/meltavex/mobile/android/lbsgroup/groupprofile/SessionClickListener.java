/*
 * Row click handler for one session. If the session's sid, parsed as a long, is already a group
 * member id, it shows a toast. Otherwise it asks for confirmation, and confirming selects the
 * session and sends invites.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;

class SessionClickListener implements View.OnClickListener {
    final RecentSessionAdapter adapter;
    final Session session;

    SessionClickListener(RecentSessionAdapter adapter, Session session) {
        this.adapter = adapter;
        this.session = session;
    }

    @Override
    public void onClick(View v) {
        // sid must parse as a long, or the click throws NumberFormatException.
        if (adapter.fragment.memberIds.contains(Long.parseLong(session.sid))) {
            Toast.makeText(adapter.fragment.getActivity(), R.string.user_already_exist_in_group,
                    Toast.LENGTH_SHORT).show();
        } else {
            new RenrenConceptDialog.Builder(adapter.fragment.getActivity())
                    .setTitle(R.string.invite_check_dialog_title)
                    .setPositiveButton(R.string.invite_check_dialog_sure, new SessionConfirmListener(this))
                    .setNegativeButton(R.string.black_list_cancel, new SessionCancelListener(this)).create()
                    .show();
        }
    }
}
