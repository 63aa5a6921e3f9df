package com.meltavex.mobile.android.friends;

import android.view.View;

import com.meltavex.mobile.android.profile.ProfileContentFragment;
import com.meltavex.mobile.android.ui.base.BaseActivity;

/**
 * Type 3 row click. layout.fragment must be a FriendsBaseContentFragment, and the keyboard is hidden
 * before the profile opens.
 */
class ContactAdapter$9 implements View.OnClickListener {
	ContactAdapter$9(ContactAdapter adapter, FriendItem friendItem) {
		this.adapter = adapter;
		this.item = friendItem;
	}

	private ContactAdapter adapter;
	private FriendItem item;

	@Override
	public void onClick(View v) {
		((FriendsBaseContentFragment) adapter.layout.fragment)
				.hideKeyboard();
		ProfileContentFragment.show(((BaseActivity) adapter.context),
				item.getUid(), item.getName());
	}
}
