/*
 * Handles a tap on a first-name entry; bindNameHolder attaches it along with the position it was
 * bound with. It logs a statistic, scrolls the contact list toward the matching row and resets the
 * panel margins.
 */
package com.meltavex.mobile.android.friends;

import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

class ContactAdapter$11 implements View.OnClickListener {
	ContactAdapter$11(ContactAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	private ContactAdapter adapter;
	private int position;
	@Override
	public void onClick(View v) {
	    
	    String s = "--on click name " + this.position;
	    Methods.logDebug();
	    
	    Methods.logStatistic(String.valueOf(10130)); 
		
		int selectItem = this.position;
		// List types 0 and 1 move the target one row down, so position 4 becomes 5. Any other type
		// keeps the position unchanged.
		switch (adapter.layout.listType) {
		case 0:
			selectItem += 1;
			break;
		case 1:
		    selectItem += 1;
            break;

        default:
            break;
		}

		// When position - 1 is a section start, the list jumps to the target and the first-name
		// panel collapses, because toggleSectionLayout is called with isDown true. Otherwise the
		// list lands one row further down, offset by the panel height.
		if (adapter.listView.sectionNames.contains(""
				+ (this.position - 1))) {
		    adapter.listView.setSelection(selectItem);
			adapter.toggleSectionLayout(true, adapter.layout.firstNameContainer,
				adapter.layout.firstNamePanel, 0);
		} else {
		    // A panel that has not been measured yet reports height 0, so dimenPadding is used as
		    // the offset instead.
		    int y = adapter.layout.firstNamePanel.getHeight();
		    if(y == 0) {
		        y = adapter.layout.dimenPadding;
		    }
		    adapter.listView.setSelectionFromTop(selectItem + 1, y);
		    s = "--from top y==" + y;
            Methods.logDebug();
		}
		adapter.listView.smoothScrollBy(1, 0);
		adapter.layout.panelParams.setMargins(0, 0, 0, 0);
	}
}
