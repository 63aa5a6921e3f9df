/*
 * Opens the shared-photo comment screen for a row of news type 100003, 100008, 100013 or 100018.
 * Unlike the other share handlers it takes no sid, only content, entry id and time. It then
 * reports the tapped item to the adapter's handler.
 */
package com.meltavex.mobile.android.news;

import android.os.Message;
import android.view.View;

import com.meltavex.mobile.android.comment.SharePhotoCommentModel;
import com.meltavex.mobile.android.shareContent.SharePhotoCommentFragment;

class NewsListAdapter$16 implements View.OnClickListener {
	/** 外部类引用 */
	private NewsListAdapter adapter;
	private String content;
	private long entryId;
	private long time;
	private NewsItem item;

	NewsListAdapter$16(NewsListAdapter newslistadapter, String content, long entryId, long time, NewsItem newsitem) {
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
		SharePhotoCommentModel sharephotocommentmodel = new SharePhotoCommentModel(null, this.content, 0, false, null, 0, 0, "",
				"", null, null, null, this.entryId, this.time, 0L, 0L, 0L, 0L, null, null, null, 0L, 0L, 0, true);
		SharePhotoCommentFragment.launch(this.adapter.activity, sharephotocommentmodel);

		// Sent after the launch, with the item wrapped in a NotificationInfo.
		Message message = NewsListAdapter.createMessage();
		message.obj = new NotificationInfo(this.item);
		this.adapter.handler.sendMessage(message);
	}
}
