/*
 * Handles the add button on type 0 rows for non-friends. It hands the item and the adapter to the
 * AllFriendsContentFragment held in layout.fragment, which must be that class.
 */
package com.meltavex.mobile.android.friends;

import android.view.View;

class ContactAdapter$5 implements View.OnClickListener {
	ContactAdapter$5(ContactAdapter adapter, FriendItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	private ContactAdapter adapter;
	private FriendItem item;
	
	@Override
	public void onClick(View v) {
		((AllFriendsContentFragment) adapter.layout.fragment)
				.addFriend(this.item, adapter);
	}
}
