package com.meltavex.mobile.android.news;

import android.view.View;
import android.widget.Button;

import java.util.Iterator;
import java.util.Map;

class NewsContentFragment$20 implements View.OnClickListener {
	private Button button;

	private NewsContentFragment fragment;

	NewsContentFragment$20(NewsContentFragment newsContentFragment,
			Button button) {
		this.fragment = newsContentFragment;
		this.button = button;
	}

	/**
	 * Toggles every check. The shared selectedCount changes only for entries whose value actually
	 * flips, so the count stays in step with the map across repeated toggles.
	 */
	@Override
	public void onClick(View v) {
		Iterator<Map.Entry<NewsItem, Boolean>> itr = fragment.newsAdapter.checkedItems.entrySet()
				.iterator();
		if (!fragment.allNewsSelected) {
			button.setText(fragment.newsFragment.cancelSelectText);
			while (itr.hasNext()) {
				Map.Entry<NewsItem, Boolean> item = itr.next();
				if (!item.getValue()) {
					NewsListAdapter.selectedCount++;
				}
				item.setValue(true);
			}
		} else {
			button.setText(fragment.newsFragment.selectText);
			while (itr.hasNext()) {
				Map.Entry<NewsItem, Boolean> item = itr.next();
				if (item.getValue()) {
					NewsListAdapter.selectedCount--;
				}
				item.setValue(false);
			}
		}
		fragment.newsAdapter.notifyDataSetChanged();
		fragment.allNewsSelected = !fragment.allNewsSelected;
	}
}
