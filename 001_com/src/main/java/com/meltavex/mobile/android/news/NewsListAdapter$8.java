/*
 * Opens the photo comment screen for a row of news type 18, 170 or 197. It builds a
 * PhotoCommentModel from content, entry id and time, then reports the tapped item to the adapter's
 * handler. Its body matches the type-28 handler.
 */
package com.meltavex.mobile.android.news;

import android.os.Message;
import android.view.View;

import com.meltavex.mobile.android.comment.PhotoCommentModel;
import com.meltavex.mobile.android.photo.PhotoCommentFragment;

class NewsListAdapter$8 implements View.OnClickListener {
	/** 外部类引用 */
	private NewsListAdapter adapter;
	private String content;
	private long entryId;
	private long time;
	private NewsItem item;

	NewsListAdapter$8(NewsListAdapter newslistadapter, String content, long entryId, long time, NewsItem newsitem) {
		super();
		this.adapter = newslistadapter;
		this.content = content;
		this.entryId = entryId;
		this.time = time;
		this.item = newsitem;
	}

	@Override
	public void onClick(View view) {
		// The cleared flag makes NewsListAdapter$2 consume later long presses with no context
		// menu.
		NewsItem.clickLock = false;
		PhotoCommentModel photocommentmodel = new PhotoCommentModel(null, this.content, this.entryId, 0, false, null, 0, 0, null,
				null, null, this.time, null, "", 0L, "", "", "", 0L, 0L, 0L, true);
		PhotoCommentFragment.launch(this.adapter.activity, photocommentmodel);

		// Sent after the screen is requested.
		Message message = NewsListAdapter.createMessage();
		message.obj = new NotificationInfo(this.item);
		this.adapter.handler.sendMessage(message);
	}
}
