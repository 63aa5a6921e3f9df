/*
 * Opens the blog comment screen for a row of news type 27. Apart from clearing NewsItem.clickLock
 * first, its steps match the type-17 handler, including launching on
 * VarComponent.getCurrentActivity().
 */
package com.meltavex.mobile.android.news;

import android.os.Message;
import android.view.View;

import com.meltavex.mobile.android.blog.BlogCommentFragment;
import com.meltavex.mobile.android.comment.BlogCommentModel;
import com.meltavex.mobile.android.service.VarComponent;

class NewsListAdapter$5 implements View.OnClickListener {
	/** 外部类引用 */
	private NewsListAdapter adapter;
	private String content;
	private String sid;
	private long time;
	private long entryId;
	private NewsItem item;

	 NewsListAdapter$5(NewsListAdapter newslistadapter, String content, String sid, long time, long entryId, NewsItem newsitem) {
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
		// The cleared flag makes NewsListAdapter$2 consume later long presses without a context
		// menu until it is set true again.
		NewsItem.clickLock = false;
		BlogCommentModel blogcommentmodel = new BlogCommentModel(null, this.content, 0, false, null, 0, 0, this.sid, null, 0L,
				null, this.time, this.entryId, BlogCommentModel.TYPE_SECOND);
		// The current activity from VarComponent is used, not adapter.activity.
		BlogCommentFragment.launch(VarComponent.getCurrentActivity(), blogcommentmodel);

		Message message = NewsListAdapter.createMessage();
		message.obj = new NotificationInfo(this.item);
		this.adapter.handler.sendMessage(message);
		
	}
}
