/*
 * Flips the friend-request selection between all checked and none checked, driven by
 * owner.allFriendsSelected and shown in the button label. Each branch walks
 * requestAdapter.checkedItems once, inverts the flag and calls notifyDataSetChanged so the rows
 * redraw with the new checkbox state.
 */
package com.meltavex.mobile.android.news;

import android.view.View;
import android.widget.Button;

import java.util.Iterator;
import java.util.Map;

/**
 * Toggles every friend-request checkbox and keeps FriendsRequestAdapter.checkedCount in step with
 * the checked rows.
 */
class NewsContentFragment$22 implements View.OnClickListener {
	private Button button;

	NewsContentFragment$22(final NewsContentFragment fragment,
			final Button button) {
		this.owner = fragment;
		this.button = button;
	}

	private NewsContentFragment owner;

	@Override
	public void onClick(View v) {
		Iterator<Map.Entry<NewsFriendItem, Boolean>> it = owner.requestAdapter.checkedItems
				.entrySet().iterator();
		// The loop body ends in return, so it runs at most once and serves as the select-all
		// branch whenever allFriendsSelected is false.
		for (; !owner.allFriendsSelected;) {
			button.setText(owner.newsFragment.cancelSelectText);
			while (it.hasNext()) {
				Map.Entry<NewsFriendItem, Boolean> entry = it
						.next();
				// Only rows that change are counted, so checkedCount grows by the number of newly
				// checked rows.
				if (!entry.getValue()) {
					FriendsRequestAdapter.checkedCount = FriendsRequestAdapter.checkedCount + 1;
				}
				entry.setValue(true);

			}
			owner.allFriendsSelected = !owner.allFriendsSelected;
			owner.requestAdapter.notifyDataSetChanged();
			return;
		}
		button.setText(owner.newsFragment.selectText);
		// Only rows that were checked lower checkedCount, so with 5 of 8 rows checked it drops by
		// exactly 5.
		while (it.hasNext()) {
			Map.Entry<NewsFriendItem, Boolean> entry = it
					.next();
			if (entry.getValue()) {
				FriendsRequestAdapter.checkedCount = FriendsRequestAdapter.checkedCount - 1;
			}
			entry.setValue(false);
		}
		owner.allFriendsSelected = !owner.allFriendsSelected;
		owner.requestAdapter.notifyDataSetChanged();

	}

}
