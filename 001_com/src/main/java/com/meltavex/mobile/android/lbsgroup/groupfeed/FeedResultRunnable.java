/*
 * Applies a batch of events to the fragment's list on the application handler and updates the
 * empty/error view, the pull-to-refresh state, the adapter and the footer to match. The facade's
 * refreshing flag selects the mode: append mode skips ids already in loadedIds, and replace mode
 * clears the list first.
 */
package com.meltavex.mobile.android.lbsgroup.groupfeed;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.ui.SwingBottomInAnimationAdapter;

import java.util.Collections;
import java.util.List;

class FeedResultRunnable implements Runnable {
	private NewGroupTabFacade_Feed facade;
	private List events;

	FeedResultRunnable(NewGroupTabFacade_Feed facade, List data) {
		this.facade = facade;
		this.events = data;
	}

	@Override
	public void run() {
		if (facade.refreshing) {
			// Appending a page: skip events that are already shown
			for (NewsfeedEvent event: (List<NewsfeedEvent>) events) {
				if (!facade.loadedIds.contains(event.getId())) {
					facade.fragment.feedList.add(event);
					// In the shown code loadedIds only grows; replace mode records ids too, so a
					// later appended page skips events already shown.
					facade.loadedIds.add(event.getId());
				}
			}
		} else {
			// Keep the old list when a failed request returned nothing
			if (!events.isEmpty() || !facade.hasNetError) {
				facade.fragment.feedList.clear();
			}
			for (NewsfeedEvent event: (List<NewsfeedEvent>) events) {
				facade.fragment.feedList.add(event);
				facade.loadedIds.add(event.getId());
			}
		}
		// Sorting after every merge keeps appended pages and in-flight sending feeds in
		// newest-first order.
		Collections.sort(facade.fragment.feedList, new FeedEventComparator(
				facade));
		facade.fragment.setLoading(false);
		// For an empty list the message is chosen in this order: server error, then canShowFeeds,
		// then the remaining case.
		if (facade.fragment.feedList.isEmpty()) {
			if (facade.hasServerError) {
				facade.fragment.emptyErrorView
						.show(2130837875,
								RenrenApplication
										.getContext()
										.getString(
												2131427886));
			} else {
				if (facade.fragment.canShowFeeds()) {
					facade.fragment.emptyErrorView
							.show(2130838215,
									RenrenApplication
											.getContext()
											.getString(
													2131428174));
					facade.fragment.mListView.refreshComplete();
				} else {
					facade.fragment.emptyErrorView
							.show(
									2130837863,
									RenrenApplication
											.getContext()
											.getString(
													2131428167));
				}
			}
		} else {
			facade.fragment.emptyErrorView.hide();
		}
		facade.fragment.resetRefreshState();
		facade.fragment.mListView.notifyLoadMoreComplete();
		facade.fragment.mListView.refreshComplete();
		if (facade.refreshing) {
			facade.fragment.newsfeedAdapter
					.setData(facade.fragment.feedList);
		} else {
			// Replace mode wraps the adapter in a fresh SwingBottomInAnimationAdapter and
			// reattaches it, while append mode only pushes the new data into the existing adapter.
			facade.fragment.swingBottomAdapter = new SwingBottomInAnimationAdapter(facade.fragment.newsfeedAdapter);
			facade.fragment.swingBottomAdapter
					.setAbsListView(facade.fragment.mListView);
			facade.fragment.mListView
					.setAdapter(facade.fragment.swingBottomAdapter);
			facade.fragment.newsfeedAdapter
					.setData(facade.fragment.feedList);
		}
		facade.fragment.setFooterVisible(facade.hasMore);
	}
}
