/*
 * Opens the shared-blog comment screen for a row of news type 100001, 100006, 100011 or 100016.
 * The constructor takes time before entry id, the same order bindView passes them in. The handler
 * then reports the tapped item to the adapter's handler.
 */
package com.meltavex.mobile.android.news;

import android.os.Message;
import android.view.View;

import com.meltavex.mobile.android.comment.ShareBlogCommentModel;
import com.meltavex.mobile.android.shareContent.ShareBlogCommentFragment;

class NewsListAdapter$14 implements View.OnClickListener {
	/** 外部类引用 */
	private NewsListAdapter adapter;
	private String content;
	private String sid;
	private long time;
	private long entryId;
	private NewsItem item;

	NewsListAdapter$14(NewsListAdapter newslistadapter, String content, String sid, long time, long entryId, NewsItem newsitem) {
		super();
		this.adapter = newslistadapter;
		this.content = content;
		this.sid = sid;
		this.time = time;
		this.entryId = entryId;
		this.item = newsitem;
	}

	@Override
	public void onClick(View view) {
		// With the flag false, long presses are consumed by NewsListAdapter$2 and no context menu
		// is bound.
		NewsItem.clickLock = false;
		ShareBlogCommentModel shareblogcommentmodel = new ShareBlogCommentModel(null, this.content, 0, false, null, 0, 0, null, "",
				0L, this.sid, null, this.time, this.entryId, 0, ShareBlogCommentModel.TYPE_SECOND);
		ShareBlogCommentFragment.launch(this.adapter.activity, shareblogcommentmodel);

		// Sent after the launch, carrying the item as a NotificationInfo.
		Message message = NewsListAdapter.createMessage();
		message.obj = new NotificationInfo(this.item);
		this.adapter.handler.sendMessage(message);
	}
}
