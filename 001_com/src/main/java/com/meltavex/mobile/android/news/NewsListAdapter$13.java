/*
 * Opens the shared-album comment screen for a row of news type 100002, 100007, 100012 or 100017.
 * It builds a ShareAlbumCommentModel from content, sid, entry id and time, then reports the tapped
 * item to the adapter's handler.
 */
package com.meltavex.mobile.android.news;

import android.os.Message;
import android.view.View;

import com.meltavex.mobile.android.comment.ShareAlbumCommentModel;
import com.meltavex.mobile.android.shareContent.ShareAlbumCommentFragment;

class NewsListAdapter$13 implements View.OnClickListener {
	/** 外部类引用 */
	private NewsListAdapter adapter;
	private String content;
	private String sid;
	private long entryId;
	private long time;
	private NewsItem item;

	NewsListAdapter$13(NewsListAdapter newslistadapter, String content, String sid, long entryId, long time, NewsItem newsitem) {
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
		// The cleared flag makes NewsListAdapter$2 consume later long presses without a context
		// menu until it is set true again.
		NewsItem.clickLock = false;
		ShareAlbumCommentModel sharealbumcommentmodel = new ShareAlbumCommentModel(null, this.content, 0, false, null, 0, 0, null,
				null, this.sid, null, null, 0, this.entryId, this.time, 0L, 0L, 0, true);
		ShareAlbumCommentFragment.launch(this.adapter.activity, sharealbumcommentmodel);

		// The item reaches the handler as obj of a fresh what-0x02 message.
		Message message = NewsListAdapter.createMessage();
		message.obj = new NotificationInfo(this.item);
		this.adapter.handler.sendMessage(message);
	}
}
