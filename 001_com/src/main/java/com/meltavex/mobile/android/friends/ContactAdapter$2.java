/*
 * Handles a tap on a type 0 row by opening the friend's profile. The keyboard is hidden first only
 * when layout.fragment is an AllFriendsContentFragment. The adapter's context must be a
 * BaseActivity, or the cast throws.
 */
package com.meltavex.mobile.android.friends;

import android.view.View;

import com.meltavex.mobile.android.profile.ProfileContentFragment;
import com.meltavex.mobile.android.ui.base.BaseActivity;

class ContactAdapter$2 implements View.OnClickListener {
	ContactAdapter$2(ContactAdapter adapter, FriendItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	private ContactAdapter adapter;
	private FriendItem item;
	
	@Override
	public void onClick(View v) {

		if (adapter.layout.fragment instanceof AllFriendsContentFragment) {
			((AllFriendsContentFragment) adapter.layout.fragment)
					.hideKeyboard();
		}
		ProfileContentFragment.show(((BaseActivity) adapter.context),
				this.item.getUid(), this.item.getName());
	}
}
