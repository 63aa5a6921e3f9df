/*
 * Wraps a NewsItem so it can travel as a Message object to RewardNewsFragment's handler; getNewsId
 * and getNewsItem both read through getItem.
 */
package com.meltavex.mobile.android.news;

public class NotificationInfo {
	private NewsItem mItem;
	private int mType;
	private long mSourceId;
	public NotificationInfo(NewsItem item) {
		mItem = item;
	}
	public long getNewsId() {
		return getItem().id;
	}

	public NewsItem getNewsItem() {
		return getItem();
	}

	public NewsItem getItem() {
		return mItem;
	}
	
}
