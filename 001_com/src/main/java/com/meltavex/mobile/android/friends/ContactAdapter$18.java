/*
 * Click listener that opens an SMS composer addressed to the item's phone number, with message
 * text already filled in.
 */
package com.meltavex.mobile.android.friends;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ContactAdapter$18 implements View.OnClickListener {
	private ContactAdapter adapter;
	private FriendItem item;

	ContactAdapter$18(ContactAdapter contactAdapter, FriendItem item) {
		this.adapter=contactAdapter;
		this.item=item;
	}

	@Override
	public void onClick(View v) {
		// 发短信
		Uri uri = Uri
				.parse("smsto:" + item.getPhoneNumber());
		Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
		// "sms_body" is the extra that messaging apps read to fill in the message text, which the
		// user can still edit.
		sendIntent.putExtra("sms_body", "The SMS text");
		adapter.context.startActivity(sendIntent);

	}

}
