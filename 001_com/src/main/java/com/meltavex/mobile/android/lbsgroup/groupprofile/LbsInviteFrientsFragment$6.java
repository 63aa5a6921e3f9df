/*
 * Click handler of the confirm button in the selection bar. Without a network it shows an error
 * toast and stops. Otherwise it opens a confirmation dialog whose title depends on inviteType: 1
 * gives the chat-invite title and any other type the public-group string. The positive button
 * sends the invites.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Builder;
import com.meltavex.mobile.android.utils.Methods;

class LbsInviteFrientsFragment$6 implements View.OnClickListener {
    final LbsInviteFrientsFragment fragment;

	LbsInviteFrientsFragment$6(  LbsInviteFrientsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {

		if (!Methods.isNetworkAvailable()) {
			Methods.showToast(R.string.error, false);
			return;
		}

		// The dialog is built on getActivity(), so the fragment must be attached when the button
		// is clicked.
		new RenrenConceptDialog.Builder(fragment.getActivity()).setTitle(fragment.inviteType == 1 ? R.string.chatprofile_invite : R.string.LbsGroupProfilePublicFragment_java_11).setPositiveButton(R.string.chatprofile_invite_confirm, new   LbsInviteFrientsFragment$6$2(this)).setNegativeButton(R.string.chatprofile_invite_cancel, new   LbsInviteFrientsFragment$6$1(this)).create().show();
	}
}
