/*
 * Starts a login with the stored login info and the typed phone number when the view is clicked.
 */
package com.meltavex.mobile.android.loginfree;

import android.view.View;

import com.meltavex.mobile.android.utils.Variables;

class RecommendFriendsFragment$9 implements View.OnClickListener {
	private RecommendFriendsFragment fragment;

	RecommendFriendsFragment$9(RecommendFriendsFragment recommendfriendsfragment) {
		fragment = recommendfriendsfragment;
	}

	@Override
	public void onClick(View v) {
		// Without loginInfo the click does nothing.
		if (Variables.loginInfo != null) {
			// The trimmed phone number is kept on the fragment as well as passed to login.
			fragment.pendingPhone = fragment.phoneEdit.getText().toString().trim();
			fragment.login(Variables.loginInfo, fragment.pendingPhone);
			return;
		}
	}
}
