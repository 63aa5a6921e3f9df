/*
 * Keyboard-visibility callback that onViewCreated registers on the root FriendsFrameLayout. Each
 * event posts a runnable to the application handler instead of changing views directly, so the
 * change runs in a later message: a shown keyboard hides the selection bar and a hidden keyboard
 * shows it.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.FriendsFrameLayout$OnSizeChangeCallBack;

class LbsInviteFrientsFragment$5 implements FriendsFrameLayout$OnSizeChangeCallBack {
    final LbsInviteFrientsFragment fragment;

	LbsInviteFrientsFragment$5(  LbsInviteFrientsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onKeyboardShown() {
		RenrenApplication.getApplicationHandler().post(new   LbsInviteFrientsFragment$5$2(this));
	}

	@Override
	public final void onKeyboardHidden() {
		RenrenApplication.getApplicationHandler().post(new   LbsInviteFrientsFragment$5$1(this));
	}
}
