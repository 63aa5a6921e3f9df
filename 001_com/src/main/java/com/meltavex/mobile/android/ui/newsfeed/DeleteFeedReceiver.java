package com.meltavex.mobile.android.ui.newsfeed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.ui.BaseTab;

/**
 * 别处删了一条新鲜事(DELETE_FEED_ACTION, 带 DELETE_FEED_ID): 从新鲜事页的每个页签里去掉它
 */
class DeleteFeedReceiver extends BroadcastReceiver {

	private final C_NewsfeedActivity activity;

	DeleteFeedReceiver(C_NewsfeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || activity.isDestroyed) {
			return;
		}
		long feedId = intent.getLongExtra("DELETE_FEED_ID", 0L);
		if (feedId == 0L) {
			return;
		}
		int count = activity.getTabCount();
		for (int i = 0; i < count; i++) {
			BaseTab tab = activity.getTab(i);
			if (tab instanceof FeedFilter) {
				((FeedFilter) tab).removeFeed(feedId);
			}
		}
	}
}
