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
	 * Toggles every check. The shared checkedCount changes only for entries whose value actually
	 * flips, so the count stays in step with the map across repeated toggles.
	 */
	@Override
	public void onClick(View v) {
		Iterator<Map.Entry<Long, Boolean>> itr = fragment.newsAdapter.checkedMap.entrySet()
				.iterator();
		if (!fragment.allSelected) {
			button.setText(fragment.newsFragment.deselectAllText);
			while (itr.hasNext()) {
				Map.Entry<Long, Boolean> item = itr.next();
				if (!item.getValue()) {
					NewsListAdapter.checkedCount++;
				}
				item.setValue(true);
			}
		} else {
			button.setText(fragment.newsFragment.selectAllText);
			while (itr.hasNext()) {
				Map.Entry<Long, Boolean> item = itr.next();
				if (item.getValue()) {
					NewsListAdapter.checkedCount--;
				}
				item.setValue(false);
			}
		}
		fragment.newsAdapter.notifyDataSetChanged();
		fragment.allSelected = !fragment.allSelected;
	}
}
