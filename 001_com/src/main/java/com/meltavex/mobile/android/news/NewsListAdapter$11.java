/*
 * Opens the check-in comment screen for a row of news type 129 or 216. It builds a
 * CheckInCommentModel from the row's content, sid, entry id and time, then reports the tapped item
 * to the adapter's handler as a what-0x02 message.
 */
package com.meltavex.mobile.android.news;

import android.os.Message;
import android.view.View;

import com.meltavex.mobile.android.comment.CheckInCommentModel;
import com.meltavex.mobile.android.places.CheckInCommentFragment;

class NewsListAdapter$11 implements View.OnClickListener {
	/** 外部类引用 */
	private NewsListAdapter adapter;
	private String content;
	private String sid;
	private long entryId;
	private long time;
	private NewsItem item;

	NewsListAdapter$11(NewsListAdapter newslistadapter, String content, String sid, long entryId, long time, NewsItem newsitem) {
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
		// With the flag false, NewsListAdapter$2 returns true on a long press and binds no context
		// menu until the flag becomes true again.
		NewsItem.clickLock = false;
		CheckInCommentModel checkincommentmodel = new CheckInCommentModel(null, this.content, 0, false, null, 0, 0, "", this.sid,
				null, "", 0L, 0L, this.entryId, this.time, CheckInCommentModel.STATUS_TWO);
		CheckInCommentFragment.launch(this.adapter.activity, checkincommentmodel);

		Message message = NewsListAdapter.createMessage();
		message.obj = new NotificationInfo(this.item);
		this.adapter.handler.sendMessage(message);
	}
}
