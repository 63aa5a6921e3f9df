package com.meltavex.mobile.android.ui.friends;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The friend search box: keeps the keyword; when the box is emptied the old results go away.
 */
class FriendsSearchWatcher implements TextWatcher {
	private final SearchFriendsActivity activity;

	FriendsSearchWatcher(SearchFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s == null ? "" : s.toString().trim();
		activity.keyword = text;
		if (text.length() == 0) {
			activity.bindLocationService();
			activity.setLoadMoreVisible(false);
		}
	}
}
