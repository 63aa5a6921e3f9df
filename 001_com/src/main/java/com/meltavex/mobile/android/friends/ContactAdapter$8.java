/*
 * Handles a tap on a type 8 row. It passes the row's list position to setFriendType on the
 * AtFriendsFragment held in layout.fragment, so only that fragment can host type 8 rows.
 */
package com.meltavex.mobile.android.friends;

import android.view.View;

class ContactAdapter$8 implements View.OnClickListener {
	ContactAdapter$8(ContactAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	private ContactAdapter adapter;
	private int position;

	@Override
	public void onClick(View arg0) {
		((AtFriendsFragment) adapter.layout.fragment)
				.setFriendType(this.position);
	}
}
