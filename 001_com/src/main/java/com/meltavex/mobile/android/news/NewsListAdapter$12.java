/*
 * Opens the evaluation comment screen for a row of news type 166 or 217. It builds the model from
 * the row's content, sid, entry id and time, then reports the tapped item to the adapter's
 * handler.
 */
package com.meltavex.mobile.android.news;

import android.os.Message;
import android.view.View;

import com.meltavex.mobile.android.places.EvaluationCommentFragment;
import com.meltavex.mobile.android.places.EvaluationCommentModel;

class NewsListAdapter$12 implements View.OnClickListener {
	/** 外部类引用 */
	private NewsListAdapter adapter;
	private String content;
	private String sid;
	private long entryId;
	private long time;
	private NewsItem item;

	NewsListAdapter$12(NewsListAdapter newslistadapter, String content, String sid, long entryId, long time, NewsItem newsitem) {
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
		// Clearing the shared flag makes NewsListAdapter$2 consume the next long press without
		// binding a context menu.
		NewsItem.clickLock = false;
		EvaluationCommentModel evaluationcommentmodel = new EvaluationCommentModel(null, this.content, 0, false, null, 0, 0, null,
				this.sid, null, null, 0L, 0L, this.entryId, this.time, EvaluationCommentModel.TYPE_TWO);
		EvaluationCommentFragment.launch(this.adapter.activity, evaluationcommentmodel);

		// Sent only after the launch is requested, tagged what 0x02 by createMessage.
		Message message = NewsListAdapter.createMessage();
		message.obj = new NotificationInfo(this.item);
		this.adapter.handler.sendMessage(message);
	}
}
