/*
 * Shared state between the fragment and the options dialog: the item the dialog will apply, and
 * the listener that sends its choice back to the fragment.
 */
package com.meltavex.mobile.android.chat;

import android.widget.AdapterView;

class DialogEvent {

	RecommendBgItem selectedItem;
	AdapterView.OnItemClickListener itemClickListener;
	final ChatBackgroundFragment fragment;
	
	DialogEvent(ChatBackgroundFragment chatBackgroundFragment) {
		this.fragment = chatBackgroundFragment;
		selectedItem = null;
		itemClickListener = new DialogItemClickListener(this);
	}
}
