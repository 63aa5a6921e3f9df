/*
 * Handles the talk item in the quick-action menu built by showActionMenu. It logs a statistic and
 * then opens a chat with that friend through openChat, which does nothing while the bt_switch_chat
 * setting is off.
 */
package com.meltavex.mobile.android.friends;

import android.view.View;

import com.meltavex.mobile.android.sixin.SixinUtils;
import com.meltavex.mobile.android.utils.Methods;

class ContactAdapter$12 implements View.OnClickListener {
	ContactAdapter$12(ContactAdapter adapter, FriendItem friendItem) {
		this.adapter = adapter;
		this.item = friendItem;
	}

	private ContactAdapter adapter;
	private FriendItem item;

	@Override
	public void onClick(View v) {

		Methods.logStatistic(String.valueOf(10132));

		String source = SixinUtils.friendListSource;
		adapter.openChat(this.item.getHeadUrl(),
				item.getName(),
				item.getUid(),
				item.isContact());

	}
}
