/*
 * Handles a tap on a type 7 row. The whole row opens a chat with the friend through openChat,
 * which checks the chat setting before showing anything.
 */
package com.meltavex.mobile.android.friends;

import android.view.View;

import com.meltavex.mobile.android.sixin.SixinUtils;

class ContactAdapter$6 implements View.OnClickListener {
	ContactAdapter$6(ContactAdapter adapter, FriendItem friendItem) {
		this.adapter = adapter;
		this.item = friendItem;
	}

	private ContactAdapter adapter;
	private FriendItem item;

	@Override
	public void onClick(View v) {
		String source = SixinUtils.friendListSource;
		adapter.openChat(this.item.getHeadUrl(),
				item.getName(),
				item.getUid(),
				item.isContact());

	}
}
