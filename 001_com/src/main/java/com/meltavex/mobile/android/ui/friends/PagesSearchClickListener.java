package com.meltavex.mobile.android.ui.friends;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceClient;
import com.meltavex.mobile.android.utils.Methods;

/**
 * The search button of the page search: starts a new search from page 1 for the typed keyword.
 */
class PagesSearchClickListener implements View.OnClickListener {
	private final SearchPageActivity activity;

	PagesSearchClickListener(SearchPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String text = activity.searchEditText.getText() == null ? ""
				: activity.searchEditText.getText().toString().trim();
		if (text.length() == 0) {
			Methods.showToast("请输入搜索内容", false);
			return;
		}
		activity.keyword = text;
		activity.pageIndex = 1;
		activity.bindLocationService();
		activity.setLoadMoreVisible(false);
		activity.showLoading(activity.getResources().getString(R.string.loading), true);
		ServiceClient.searchPages(text, new SearchPagesCallback(activity), activity.pageIndex);
	}
}
