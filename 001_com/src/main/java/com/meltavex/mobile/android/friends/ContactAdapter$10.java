/*
 * Handles the talk button on type 3 rows bound in bindItemView. It opens a chat with that row's
 * friend by passing the friend's head URL, name, uid and contact flag to openChat.
 */
package com.meltavex.mobile.android.friends;

import android.view.View;

import com.meltavex.mobile.android.sixin.SixinUtils;

class ContactAdapter$10 implements View.OnClickListener {
	ContactAdapter$10(ContactAdapter adapter, FriendItem friendItem) {
		this.adapter = adapter;
		this.item = friendItem;
	}

	private ContactAdapter adapter ;
	private FriendItem item;
	@Override
	public void onClick(View v) {
		String source = SixinUtils.profileShareSource;
		adapter.openChat(this.item.getHeadUrl(),
				item.getName(),
				item.getUid(),
				item.isContact());
	}
}
