/*
 * Opens the album comment screen for a row of news type 19 or 171. It builds an AlbumCommentModel
 * from content, sid, entry id and time, then reports the tapped item to the adapter's handler.
 */
package com.meltavex.mobile.android.news;

import android.os.Message;
import android.view.View;

import com.meltavex.mobile.android.comment.AlbumCommentModel;
import com.meltavex.mobile.android.photo.AlbumCommentFragment;

class NewsListAdapter$7 implements View.OnClickListener {
	/** 外部类引用 */
	private NewsListAdapter adapter;
	private String content;
	private String sid;
	private long entryId;
	private long time;
	private NewsItem item;

	 NewsListAdapter$7(NewsListAdapter newslistadapter, String content, String sid, long entryId, long time, NewsItem newsitem) {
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
		// With the flag false, NewsListAdapter$2 consumes long presses and binds no context menu
		// until the flag turns true again.
		NewsItem.clickLock = false;
		AlbumCommentModel albumcommentmodel = new AlbumCommentModel(null, this.content, 0, false, null, 0, 0, this.sid, null, null,
				0, 0L, null, null, null, 0L, 0L, this.entryId, this.time, null, null, false, true);
		AlbumCommentFragment.launch(this.adapter.activity, albumcommentmodel);

		// The report follows the launch and carries the item under what 0x02.
		Message message = NewsListAdapter.createMessage();
		message.obj = new NotificationInfo(this.item);
		this.adapter.handler.sendMessage(message);
	}
}
