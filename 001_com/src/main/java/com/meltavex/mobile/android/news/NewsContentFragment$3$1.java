/*
 * Handles a friends response on the UI thread. On an OK response it clears friendsHasError, makes
 * sure newsFragment and its friendItems exist, merges the JSON through addNewsFeed and ends
 * loading. It then records the current time and saves it on a NewsContentFragment$3$1$1 thread.
 * Otherwise the NewsContentFragment$3$1$2 runnable handles the failure. Unless newsFragment stays
 * null, both paths then set hasLoaded and friendsLoaded.
 */
package com.meltavex.mobile.android.news;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.Date;

class NewsContentFragment$3$1 implements Runnable {
	final NewsContentFragment$3 owner;

	NewsContentFragment$3$1(final NewsContentFragment$3 callback,
			INetRequest request, JsonObject object) {
		this.owner = callback;

		this.request = request;
		this.object = object;
	}

	private INetRequest request;
	final JsonObject object;

	@Override
	public void run() {

		if (Methods.isResponseOk(request, object)) {
			owner.owner.friendsHasError = false;
			// Snapshot of friendItems taken before addNewsFeed changes the list.
			ArrayList<NewsFriendItem> oldNewsList = new ArrayList<NewsFriendItem>(
					50);
			if (owner.owner.newsFragment == null) {
				owner.owner.newsFragment = (NewsFragment) (android.app.Activity) owner.owner.getActivity();
			}
			// getActivity can return null once the fragment is detached; then nothing else runs,
			// including the loaded flags at the end.
			if (owner.owner.newsFragment == null) {
				return;
			}
			if (owner.owner.newsFragment.friendItems == null) {
				owner.owner.newsFragment.friendItems = new ArrayList<NewsFriendItem>();
			}
			oldNewsList.addAll(owner.owner.newsFragment.friendItems);
			owner.owner.addNewsFeed(object);
			owner.owner.finishLoading(false, owner.refresh);
			long time = new Date().getTime();
			owner.owner.setLastUpdateTime(time);
			new NewsContentFragment$3$1$1(this, time).start();
		}

		else {
			owner.owner.runOnUiThread(new NewsContentFragment$3$1$2(this));

		}
		// The failure branch skips the checks above, so they are repeated here; friendItems is
		// made non-null before friendsLoaded is set.
		if (owner.owner.newsFragment == null) {
			owner.owner.newsFragment = (NewsFragment) (android.app.Activity) owner.owner.getActivity();
		}
		if (owner.owner.newsFragment == null) {
			return;
		}
		if (owner.owner.newsFragment.friendItems == null) {
			owner.owner.newsFragment.friendItems = new ArrayList<NewsFriendItem>();
		}
		owner.owner.hasLoaded = true;
		owner.owner.newsFragment.friendsLoaded.set(true);
	}
}
