/*
 * Drives the feed tab of a group screen and holds the paging, error and cache state shared by
 * FeedCacheLoader, FeedResponseListener and FeedResultRunnable. On first display, show() sets up
 * the empty list and starts the cache loader, which then requests the network page. refresh()
 * reloads from page 1 in replace mode, while loadMore() and hide() request the current page in
 * append mode. Results come back through postFeeds onto the application handler.
 */
package com.meltavex.mobile.android.lbsgroup.groupfeed;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.SwingBottomInAnimationAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NewGroupTabFacade_Feed implements GroupTabFacade {
	/**
	 * Next page to request; refresh resets it to 1, and the listener advances it only on a
	 * successful reply.
	 */
	int page = 1;
	/**
	 * True appends results to the list; false replaces it.
	 */
	boolean refreshing = false;
	boolean hasMore = false;
	/**
	 * True until the first network reply, so that reply can fall back to the cached events.
	 */
	boolean useCache = true;
	boolean hasNetError = false;
	boolean hasServerError = false;
	List<NewsfeedEvent> cachedEvents = new ArrayList<NewsfeedEvent>();
	NewLbsGroupFeedFragment fragment;
	private int PAGE_SIZE;
	Set<Long> loadedIds = new HashSet<Long>();

	public NewGroupTabFacade_Feed(NewLbsGroupFeedFragment fragment) {
		this.fragment = fragment;
	}

	private void startCacheLoad() {
		// The cache file is read on a separate thread, and its events reach the list only through
		// postFeeds.
		new Thread(new FeedCacheLoader(this)).start();
	}

	final void requestFeeds() {
		// The error flags are reset for each request, so the result runnable sees only this
		// request's outcome.
		hasNetError = false;
		hasServerError = false;
		ServiceProvider.getLbsGroupFeeds(new FeedResponseListener(this),
				"1620,1621,1622,1623,1624", fragment.groupInfo.groupId, page, 20,
				false);
	}

	private void sortEvents(List<NewsfeedEvent> feedEvents) {
		Collections.sort(feedEvents, new FeedEventComparator(this));
	}

	@Override
	public final void hide() {
		refreshing = true;
		requestFeeds();
	}

	/** 还有下一页时把下一页加到列表后面 */
	public final void loadMore() {
		if (!hasMore) {
			return;
		}
		// Relies on page having been advanced by the previous successful reply.
		refreshing = true;
		requestFeeds();
	}

	@Override
	public final void clearBadge() {
		if (!fragment.feedList.isEmpty()) {
			fragment.feedList.clear();
			fragment.newsfeedAdapter.setData(fragment.feedList);
		}
	}

	/** 没有权限看新鲜事: 结束刷新并清空列表 (提示由调用方显示) */
	public final void showNoPermission() {
		fragment.mListView.refreshComplete();
		clearBadge();
	}

	public final void postFeeds(List<NewsfeedEvent> list) {
		RenrenApplication.getApplicationHandler().post(
				new FeedResultRunnable(this, list));
	}

	@Override
	public final void refresh() {
		page = 1;
		refreshing = false;
		// For this group type and role no request is made; the list is cleared and the same
		// message as the canShowFeeds empty case is shown.
		if (fragment.groupType == 3
				&& fragment.userRole == 4) {
			fragment.emptyErrorView
					.show(2130838215,
							RenrenApplication
									.getContext()
									.getString(
											2131428174));
			fragment.mListView.refreshComplete();
			clearBadge();
		} else {
			requestFeeds();
		}
	}

	@Override
	public final void show() {
		fragment.setFooterVisible(hasMore);
		if (fragment.feedList.isEmpty()) {
			fragment.resetRefreshState();
			fragment.mListView.notifyLoadMoreComplete();
			fragment.mListView.refreshComplete();
			fragment.swingBottomAdapter = new SwingBottomInAnimationAdapter(fragment.newsfeedAdapter);
			fragment.swingBottomAdapter
					.setAbsListView(fragment.mListView);
			fragment.mListView
					.setAdapter(fragment.swingBottomAdapter);
			fragment.newsfeedAdapter.setData(fragment.feedList);
			if (fragment.groupType == 3
					&& fragment.userRole == 4) {
				fragment.emptyErrorView
						.show(2130838215,
								RenrenApplication
										.getContext()
										.getString(
												2131428174));
			} else if (fragment.feedList.isEmpty()) {
				if (useCache) {
					// First display: show cached feeds, then request fresh ones
					fragment.setLoading(true);
					startCacheLoad();
				} else {
					if (fragment.canShowFeeds()) {
						fragment.emptyErrorView
								.show(2130838215,
										RenrenApplication
												.getContext()
												.getString(
														2131428174));
						fragment.mListView.refreshComplete();
					} else {
						fragment.emptyErrorView
								.show(2130837863,
										RenrenApplication
												.getContext()
												.getString(
														2131428167));
					}
				}
			}
		}
	}
}
