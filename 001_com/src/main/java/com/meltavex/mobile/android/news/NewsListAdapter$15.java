/*
 * Opens the shared-link comment screen for a row of news type 100004, 100009, 100014 or 100019. It
 * builds a ShareLinkCommentModel from content, sid, entry id and time, then reports the tapped
 * item to the adapter's handler.
 */
package com.meltavex.mobile.android.news;

import android.os.Message;
import android.view.View;

import com.meltavex.mobile.android.comment.ShareLinkCommentModel;
import com.meltavex.mobile.android.shareContent.ShareLinkCommentFragment;

class NewsListAdapter$15 implements View.OnClickListener {
	/** 外部类引用 */
	private NewsListAdapter adapter;
	private String content;
	private String sid;
	private long entryId;
	private long time;
	private NewsItem item;

	NewsListAdapter$15(NewsListAdapter newslistadapter, String content, String sid, long entryId, long time, NewsItem newsitem) {
		super();
		this.adapter = newslistadapter;
		this.content = content;
		this.sid = sid;
		this.entryId = entryId;
		this.time = time;
		this.item = newsitem;
	}

	@Override
	public void onClick(View view) {
		// Clearing the flag stops NewsListAdapter$2 from binding a context menu on later long
		// presses until the flag is true again.
		NewsItem.clickLock = false;
		ShareLinkCommentModel sharelinkcommentmodel = new ShareLinkCommentModel(null, this.content, 0, false, null, 0, 0, null,
				null, this.sid, null, null, this.entryId, this.time, null, 0, true);
		ShareLinkCommentFragment.launch(this.adapter.activity, sharelinkcommentmodel);

		// The report follows the launch request and uses what 0x02.
		Message message = NewsListAdapter.createMessage();
		message.obj = new NotificationInfo(this.item);
		this.adapter.handler.sendMessage(message);
	}
}
