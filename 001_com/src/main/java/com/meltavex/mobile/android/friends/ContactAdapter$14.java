/*
 * Handles the SMS item in showActionMenu, attached only when a phone number exists. It opens a
 * messaging app addressed to that number through an smsto: URI, with a fixed body text passed in
 * the sms_body extra.
 */
package com.meltavex.mobile.android.friends;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ContactAdapter$14 implements View.OnClickListener {
	ContactAdapter$14(ContactAdapter adapter, FriendItem friendItem) {
		this.adapter = adapter;
		this.item = friendItem;
	}

	private ContactAdapter adapter;
	private FriendItem item;

	@Override
	public void onClick(View v) {
		Uri uri = Uri.parse("smsto:" + item.getPhoneNumber());
		Intent it = new Intent(Intent.ACTION_SENDTO, uri);
		it.putExtra("sms_body", "The SMS text");
		adapter.context.startActivity(it);
	}
}
