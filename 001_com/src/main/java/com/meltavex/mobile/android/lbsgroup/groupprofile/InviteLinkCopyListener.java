/*
 * Copy-button handler of the invite-link dialog: it puts a message built from the group name and
 * the link on the clipboard, then shows a confirmation dialog.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;

class InviteLinkCopyListener implements View.OnClickListener {
    private InviteLinkReadyRunnable runnable;

    InviteLinkCopyListener(InviteLinkReadyRunnable readyRunnable) {
        this.runnable = readyRunnable;
    }

    @Override
    public void onClick(View v) {
        // Reaches the fragment through the runnable, its response and that response's click
        // listener, each held as a reference set at construction.
        ClipboardManager cm = (ClipboardManager) runnable.response.owner.fragment.getActivity()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the formatted invite_link_real_msg text, group name first and url second, rather
        // than the bare url.
        cm.setText(runnable.response.owner.fragment.getResources().getString(R.string.invite_link_real_msg,
                runnable.response.owner.fragment.groupInfo.groupName, runnable.url));
        // The confirmation dialog has only a negative button, with a null listener.
        new RenrenConceptDialog.Builder(
                runnable.response.owner.fragment.getActivity()).setTitle(R.string.copy_link_success).setMessage(
                R.string.invite_link_finish_msg).setNegativeButton(R.string.black_list_ok, null).create()
                .show();
    }
}
