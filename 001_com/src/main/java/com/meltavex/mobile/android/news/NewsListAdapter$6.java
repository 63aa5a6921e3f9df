/*
 * Handles a tap on a row whose news type is 15. It follows the same steps as the type-26 handler:
 * open ProfileContentFragment on a DesktopActivity host, then report the item.
 */
package com.meltavex.mobile.android.news;

import android.os.Message;
import android.view.View;

import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.profile.ProfileContentFragment;

class NewsListAdapter$6 implements View.OnClickListener {
	/** 外部类引用 */
	private NewsListAdapter adapter;
	private long entryId;
	private String content;
	private NewsItem item;

	NewsListAdapter$6(NewsListAdapter newslistadapter, long entryId, String content, NewsItem newsitem) {
		super();
		this.adapter = newslistadapter;
		this.entryId = entryId;
		this.content = content;
		this.item = newsitem;
	}

	@Override
	public void onClick(View view) {
		// Cleared first, so later long presses are consumed by NewsListAdapter$2 without its
		// context menu.
		NewsItem.clickLock = false;
		if (this.adapter.activity instanceof DesktopActivity) {
			ProfileContentFragment.open((DesktopActivity) this.adapter.activity, this.entryId, this.content, 5);
		}

		// Sent whether or not the profile was opened.
		Message message = NewsListAdapter.createMessage();
		message.obj = new NotificationInfo(this.item);
		this.adapter.handler.sendMessage(message);
	}
}
