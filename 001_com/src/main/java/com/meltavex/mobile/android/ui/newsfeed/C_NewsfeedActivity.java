/*
 * Tabbed news feed screen where each tab is a FeedFilter over a comma-separated list of feed type
 * codes. The options menu scrolls or refreshes the current tab, or returns to the desktop. A
 * non-exported receiver for the delete-feed action lives from onCreate to onDestroy, where the
 * shared FeedCache is also cleared.
 */
package com.meltavex.mobile.android.ui.newsfeed;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.RenRenBaseActivity;
import com.meltavex.mobile.android.ui.feed.FeedCache;

public class C_NewsfeedActivity extends RenRenBaseActivity {

	@Override
	protected final void onPrepareTabMenu(Menu menu) {
		menuInflater.inflate(R.menu.newsfeed, menu);
	}

	@Override
	protected final void onTabOptionsItemSelected(MenuItem item) {
		// Item ids not matched here fall through with no action.
		switch (item.getItemId()) {
		case R.id.menu_location_return_home:
			goToDesktop();
			break;
		case R.id.menu_newsfeed_top:
			getCurrentTab().scrollToTop();
			break;
		case R.id.menu_newsfeed_refresh:
			getCurrentTab().refresh();
			break;
		}
	}

	BroadcastReceiver deleteReceiver = null;
	/**
	 * Set in onDestroy so code still holding this activity can tell it is gone.
	 */
	protected boolean isDestroyed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		selectTab(0);
		deleteReceiver = new DeleteFeedReceiver(this);
		// RECEIVER_NOT_EXPORTED limits this action to broadcasts sent from within the app.
		ContextCompat.registerReceiver(this, deleteReceiver, new IntentFilter(
				"com.meltavex.mobile.android.DELETE_FEED_ACTION"), ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	@Override
	protected void onDestroy() {
		menuInflater = null;
		inputMethodManager = null;
		clipboardManager = null;
		isDestroyed = true;
		// Unregistered before the field is nulled, because the same instance that was registered
		// must be passed.
		unregisterReceiver(deleteReceiver);
		deleteReceiver = null;

		FeedCache.clear();
		super.onDestroy();
		System.out.println("onDestroy");
	}

	@Override
	public final void onSetupTabs() {
		// This list holds every code from the other five tabs, plus 501, 2002, 2015 and 8001 to
		// 8004.
		addTab("全部", new FeedFilter(this, "102,103,104,107,110,501,502,601,"
				+ "701,709,1101,1104,2002,2003,2004,2005,2006,2008,2009,2012,2013,"
				+ "2015,8001,8002,8003,8004"));
		addTab("状态", new FeedFilter(this, "502,2008"));
		addTab("照片", new FeedFilter(this, "701,709,2013"));
		addTab("位置", new FeedFilter(this, "1101,1104"));
		addTab("分享", new FeedFilter(this,
				"102,103,104,107,110,2003,2004,2005,2006,2009"));
		addTab("日志", new FeedFilter(this, "601,2012"));
	}
}
