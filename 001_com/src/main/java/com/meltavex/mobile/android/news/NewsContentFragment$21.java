/*
 * Handles a click that acts on every checked news row. Each entry in newsAdapter.checkedItems
 * whose value is true goes to broadcastNewsCancel, and its id is added to a string with a comma
 * after each id. That string and the count go to a NewsContentFragment$21$1 task on a new thread,
 * after which the select-all flag, the news view and the button label are reset.
 */
package com.meltavex.mobile.android.news;

import android.view.View;
import android.widget.Button;

import com.meltavex.mobile.android.utils.Methods;

import java.util.Iterator;
import java.util.Map;

class NewsContentFragment$21 implements View.OnClickListener {
	private Button button;

	NewsContentFragment$21(final NewsContentFragment fragment, final Button button) {
		this.owner = fragment;
		this.button = button;
	}

	final NewsContentFragment owner;

	@Override
	public void onClick(View v) {

		int count = 0;
		StringBuffer buffer = new StringBuffer("");
		for (Iterator<Map.Entry<NewsItem, Boolean>> it = owner.newsAdapter.checkedItems
				.entrySet().iterator(); it.hasNext();) {

			Map.Entry<NewsItem, Boolean> entry = it
					.next();

			if (entry.getValue()) {

				owner.broadcastNewsCancel(entry.getKey(), true);
				buffer.append(entry.getKey().getId()).append(",");
				count++;

			}
		}
		// With nothing checked only a toast is shown, yet the thread and the reset steps below
		// still run.
		if (count == 0) {
			Methods.showToast(owner.getActivity().getString(2131100144), false);
		}
		if (count == owner.newsAdapter.getCount()) {
			owner.newsFragment.clearNewsBadge();
		}
		new Thread(new NewsContentFragment$21$1(this, count, buffer)).start();

		owner.allNewsSelected = false;
		owner.newsFragment.refreshNewsView();

		button.setText(owner.newsFragment.selectText);

	}

}
