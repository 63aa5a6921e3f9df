/*
 * Posts work back to the adapter. A message with what 0 refreshes the list through
 * notifyDataSetChanged, and every other message is ignored.
 */
package com.meltavex.mobile.android.friends;

import android.os.Handler;
import android.os.Message;

class ContactAdapter$15 extends Handler {
	ContactAdapter$15(ContactAdapter adapter) {
		this.adapter = adapter;
	}

	private ContactAdapter adapter;
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			adapter.refresh();
			break;

		default:
			break;
		}
	}
}
