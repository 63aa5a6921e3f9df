/*
 * Turns a tap in the options dialog into applyBackground on the item held by DialogEvent.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;
import android.widget.AdapterView;

class DialogItemClickListener implements AdapterView.OnItemClickListener {
	
	private DialogEvent event;

	DialogItemClickListener(DialogEvent dialogEvent) {
		this.event =	dialogEvent;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 applies to the current session and 1 to all sessions. Any other position does
		// nothing. This order must match R.array.chat_background_dialog_items.
		switch (position) {
		case 0:
			event.fragment.applyBackground(event.selectedItem, false);
			break;

		case 1:
			event.fragment.applyBackground(event.selectedItem, true);
			break;
		}
	}
	
}
