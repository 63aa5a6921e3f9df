/*
 * Handles the talk button on type 0 rows that belong to another user's group and show someone who
 * is already a friend. It opens a chat through openChat.
 */
package com.meltavex.mobile.android.friends;

import android.view.View;

import com.meltavex.mobile.android.sixin.SixinUtils;

class ContactAdapter$4 implements View.OnClickListener {
	ContactAdapter$4(
			ContactAdapter adapter, FriendItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	private ContactAdapter adapter;
	private FriendItem item;

	@Override
	public void onClick(View v) {
		String source = SixinUtils.profileAllFriendSource;
		adapter.openChat(this.item.getHeadUrl(),
				item.getName(),
				item.getUid(),
				item.isContact());
	}
}
