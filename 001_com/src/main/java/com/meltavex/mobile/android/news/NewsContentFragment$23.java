/*
 * Deletes the checked friend rows of type 256 or 581. It collects those rows and their user ids,
 * removes them from newsFragment.friendItems, calls ignoreFriendRequest for rows not of type 581
 * and removes each row's news. It then starts a NewsContentFragment$23$1 thread with the id list
 * and resets the selection, the button label and the friends list.
 */
package com.meltavex.mobile.android.news;

import android.view.View;
import android.widget.Button;

import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

class NewsContentFragment$23 implements View.OnClickListener {

	NewsContentFragment$23(final NewsContentFragment fragment, final Button button) {
		this.owner = fragment;
		this.button = button;
	}

	final NewsContentFragment owner;

	private Button button;

	@Override
	public void onClick(View v) {

		int count = 0;
		StringBuffer buffer = new StringBuffer("");
		List<NewsFriendItem> deleteItem = new ArrayList<NewsFriendItem>();
		for (NewsFriendItem item : owner.newsFragment.friendItems) {
			if (256 == item.getType()
					|| 581 == item.getType()) {
				if (owner.requestAdapter.checkedItems.get(item)) {
					deleteItem.add(item);
					buffer.append(item.getUserId()).append(",");
					count++;
				}
			}
		}
		int selectedSize = deleteItem.size();
		// Request rows exclude mayKnowsList, so with 10 adapter rows and 4 may-know rows,
		// selecting all 6 requests clears the badge.
		int totalfriendRequests = owner.requestAdapter.getCount()
				- owner.mayKnowsList.size();

		if (count == 0) {
			Methods.showToast(owner.getActivity()
					.getString(2131100144), false);
		}
		// Removal waits until the scan ends, so friendItems is not changed while the for-each
		// iterates it.
		for (NewsFriendItem item : deleteItem) {
			owner.newsFragment.friendItems.remove(item);
			if (581 != item.getType()) {
				owner.ignoreFriendRequest(item.getUserId(), null, null, null, item);
			}
			NewsContentFragment.removeNewsById(item.getNewsId());
		}
		if(selectedSize==totalfriendRequests){
			owner.newsFragment.clearNewsBadge();
		}
		new Thread(new NewsContentFragment$23$1(this, count, buffer)).start();

		owner.allFriendsSelected = false;
		button.setText(owner.newsFragment.selectText);
		owner.newsFragment.refreshFriendsView();
		// loadNews runs last, after refreshFriendsView has rebuilt the list from the shortened
		// friendItems.
		owner.loadNews(owner.newsFragment.hasMoreNews(), false);
	}

}
