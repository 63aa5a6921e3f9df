/*
 * Handles the call item in showActionMenu, which gets this listener only when the friend's phone
 * number is not empty.
 */
package com.meltavex.mobile.android.friends;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

class ContactAdapter$13 implements View.OnClickListener {
	ContactAdapter$13(ContactAdapter adapter, FriendItem friendItem) {
		this.adapter = adapter;
		this.item = friendItem;
	}

	private ContactAdapter adapter;
	private FriendItem item;

	@Override
	public void onClick(View v) {

		Methods.logStatistic(String.valueOf(10133));

		// ACTION_DIAL with a tel: URI opens the dialer with the number filled in. It does not
		// place the call, so no call permission is needed.
		Uri uri = Uri.parse("tel:" + this.item.getPhoneNumber());
		Intent it = new Intent(Intent.ACTION_DIAL, uri);
		adapter.context.startActivity(it);
	}
}
