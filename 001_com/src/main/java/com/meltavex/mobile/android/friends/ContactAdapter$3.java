/*
 * Handles the add area on type 0 rows in the viewer's own group. It opens showActionMenu anchored
 * at that row's icon view, taken from the holder captured when the row was bound.
 */
package com.meltavex.mobile.android.friends;

import android.view.View;

class ContactAdapter$3 implements View.OnClickListener {
	ContactAdapter$3(
			ContactAdapter adapter,
			ContactAdapter$ViewHolder holder,
			FriendItem item) {
		this.adapter = adapter;
		this.holder = holder;
		this.item = item;
	}

	private ContactAdapter adapter;
	private ContactAdapter$ViewHolder holder;
	private FriendItem item;

	@Override
	public void onClick(View v) {
		adapter.showActionMenu(holder.iconView,
				item);
	}
}
