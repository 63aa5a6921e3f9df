/*
 * Opens the voice-status comment screen for a row of news type 501, 502 or 537. It builds a
 * VoiceStatusCommentModel from content, entry id and time, then reports the tapped item to the
 * adapter's handler as a what-0x02 message.
 */
package com.meltavex.mobile.android.news;

import android.os.Message;
import android.view.View;

import com.meltavex.mobile.android.comment.VoiceStatusCommentModel;
import com.meltavex.mobile.android.ui.VoiceStatusCommentFragment;

class NewsListAdapter$18 implements View.OnClickListener {
	/** 外部类引用 */
	private NewsListAdapter adapter;
	private String content;
	private long entryId;
	private long time;
	private NewsItem item;

	NewsListAdapter$18(NewsListAdapter newslistadapter, String content, long entryId, long time, NewsItem newsitem) {
		super();
		this.adapter = newslistadapter;
		this.content = content;
		this.entryId = entryId;
		this.time = time;
		this.item = newsitem;
	}

	@Override
	public void onClick(View view) {
		// Clearing the shared flag makes NewsListAdapter$2 consume later long presses without
		// binding a context menu, until it is set true again.
		NewsItem.clickLock = false;
		VoiceStatusCommentModel voicestatuscommentmodel = new VoiceStatusCommentModel(null, this.content, 0, false, null, 0, 0,
				this.entryId, this.time, VoiceStatusCommentModel.TYPE_SECOND, this.time, null, 0, 0, 0, 0, null);
		VoiceStatusCommentFragment.launch(this.adapter.activity, voicestatuscommentmodel);

		// Sent after the comment screen is requested.
		Message message = NewsListAdapter.createMessage();
		message.obj = new NotificationInfo(this.item);
		this.adapter.handler.sendMessage(message);
	}
}
