/*
 * Opens the status comment screen for a row of news type 16, 173, 175 or 196. It builds a
 * StatusCommentModel from content, entry id and time, then reports the tapped item to the
 * adapter's handler.
 */
package com.meltavex.mobile.android.news;

import android.os.Message;
import android.view.View;

import com.meltavex.mobile.android.comment.StatusCommentModel;
import com.meltavex.mobile.android.ui.StatusCommentFragment;

class NewsListAdapter$3 implements View.OnClickListener {
	/** 外部类引用 */
	private NewsListAdapter adapter;
	private String content;
	private long entryId;
	private long time;
	private NewsItem item;

	NewsListAdapter$3(NewsListAdapter newslistadapter, String content, long entryId, long time, NewsItem newsitem) {
		super();
		this.adapter = newslistadapter;
		this.content = content;
		this.entryId = entryId;
		this.time = time;
		this.item = newsitem;
	}

	@Override
	public void onClick(View view) {
		// With the flag false, NewsListAdapter$2 consumes long presses and binds no context menu
		// until the flag is true again.
		NewsItem.clickLock = false;
		StatusCommentModel statuscommentmodel = new StatusCommentModel(null, this.content, 0, false, null, 0, 0, null, null, null,
				null, null, null, this.entryId, 0L, this.time, 0L, 0L, 0L, 1, StatusCommentModel.STATE_TWO);
		StatusCommentFragment.launch(this.adapter.activity, statuscommentmodel);
		
		// Follows the launch and carries the item as a NotificationInfo under what 0x02.
		Message message = NewsListAdapter.createMessage();
		message.obj = new NotificationInfo(this.item);
		this.adapter.handler.sendMessage(message);
	}
}
