/*
 * Click listener for one FriendItem row. On a click it logs an action code, then reads the item's
 * head URL, name, uid and contact flag and hands them to the adapter's openChat.
 */
package com.meltavex.mobile.android.friends;

import android.view.View;

import com.meltavex.mobile.android.sixin.SixinUtils;
import com.meltavex.mobile.android.utils.Methods;

class ContactAdapter$16 implements View.OnClickListener {
	private ContactAdapter adapter;
	private FriendItem item;

	ContactAdapter$16(ContactAdapter contactAdapter, FriendItem item) {
		this.adapter=contactAdapter;
		this.item=item;
		
	}

	@Override
	public void onClick(View v) {
		Methods.logAction(String.valueOf(10132));
		String headUrl = item.getHeadUrl();
		String name = item.getName();
		long uid = item.getUid();
		boolean isContact = item.isContact();
		String source = SixinUtils.friendListSource;
		// The item is read at click time, not when the listener is built, so later changes to the
		// FriendItem show up in the chat.
		adapter.openChat(headUrl, name, uid, isContact);
	}

}
