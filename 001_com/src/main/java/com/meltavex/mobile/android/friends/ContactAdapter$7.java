/*
 * Handles a tap on a type 1 row, which hides the keyboard and then opens the friend's profile.
 * layout.fragment must be a PageContentFragment, and context must be a BaseActivity; either cast
 * throws otherwise.
 */
package com.meltavex.mobile.android.friends;

import android.view.View;

import com.meltavex.mobile.android.profile.ProfileContentFragment;
import com.meltavex.mobile.android.ui.base.BaseActivity;

class ContactAdapter$7 implements View.OnClickListener {
	ContactAdapter$7(ContactAdapter adapter, FriendItem friendItem) {
		this.adapter = adapter;
		this.item = friendItem;
	}

	private ContactAdapter adapter;
	private FriendItem item;
	
	@Override
	public void onClick(View v) {
		((PageContentFragment) (Object) adapter.layout.fragment)
				.hideKeyboard();
		ProfileContentFragment.show(((BaseActivity) adapter.context),
				item.getUid(), item.getName());
	}
}
