/*
 * UI-thread runnable that shows a received invite link in a dialog. The copy button gets an
 * InviteLinkCopyListener, which reads response and url back from this runnable. The cancel button
 * gets an InviteLinkCancelListener.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;

class InviteLinkReadyRunnable implements Runnable {
    /**
     * Package-visible so the copy listener can reach the fragment and the link.
     */
    final InviteLinkResponse response;
    final String url;

    InviteLinkReadyRunnable(InviteLinkResponse response, String url) {
        this.response = response;
        this.url = url;
    }

    @Override
    public void run() {
        new RenrenConceptDialog.Builder(response.owner.fragment.getActivity())
                .setTitle(R.string.invite_link_title)
                .setMessage(
                        response.owner.fragment.getActivity().getString(R.string.invite_link_msg,
                                url))
                .setPositiveButton(R.string.copy_link, new InviteLinkCopyListener(this))
                .setNegativeButton(R.string.black_list_cancel, new InviteLinkCancelListener(this)).create()
                .show();
    }
}
