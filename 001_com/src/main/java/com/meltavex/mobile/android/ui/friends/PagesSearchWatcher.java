package com.meltavex.mobile.android.ui.friends;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The page search box: keeps the keyword; when the box is emptied the old results go away.
 */
class PagesSearchWatcher implements TextWatcher {
	private final SearchPageActivity activity;

	PagesSearchWatcher(SearchPageActivity activity) {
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
