package com.meltavex.mobile.android.friends;

import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

/**
 * Click on the list header (the search bar row): focuses the search input that is shown and
 * brings up the keyboard for it.
 */
class BaseFriendListLayout$1 implements View.OnClickListener {

	private final BaseFriendListLayout layout;

	BaseFriendListLayout$1(BaseFriendListLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		View input = layout.getSelectedEditText();
		if (input == null) {
			input = layout.getSearchEditText();
		}
		Methods.showSoftInput(input);
	}
}
