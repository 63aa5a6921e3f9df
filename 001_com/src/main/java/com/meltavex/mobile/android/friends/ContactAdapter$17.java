/*
 * Click listener that logs an action code and opens the phone dialer for the item's phone number.
 */
package com.meltavex.mobile.android.friends;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

class ContactAdapter$17 implements View.OnClickListener {
	private ContactAdapter adapter;
	private FriendItem item;

	ContactAdapter$17(ContactAdapter contactAdapter, FriendItem item) {
		this.adapter=contactAdapter;
		this.item=item;
	}

	@Override
	public void onClick(View v) {
		Methods.logAction(String.valueOf(10133));
		// 打电话
		Uri uri = Uri
				.parse("tel:" + item.getPhoneNumber());
		// ACTION_DIAL with a tel: URI opens the dialer with the number filled in and leaves
		// placing the call to the user.
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		adapter.context.startActivity(intent);

	}

}
