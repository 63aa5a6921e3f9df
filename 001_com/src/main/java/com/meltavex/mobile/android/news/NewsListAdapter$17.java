/*
 * Opens the video-share comment screen for a row of news type 100005, 100010, 100015 or 100020. It
 * builds a VideoShareCommentModel from content, time and entry id, then reports the tapped item to
 * the adapter's handler.
 */
package com.meltavex.mobile.android.news;

import android.os.Message;
import android.view.View;

import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.video.VideoShareCommentFragment;
import com.meltavex.mobile.android.video.VideoShareCommentModel;

class NewsListAdapter$17 implements View.OnClickListener {
	/** 外部类引用 */
	private NewsListAdapter adapter;
	private String content;
	private long time;
	private long entryId;
	private NewsItem item;

	NewsListAdapter$17(NewsListAdapter newslistadapter, String content, long time, long entryId, NewsItem newsitem) {
		super();
		this.adapter = newslistadapter;
		this.content = content;
		this.time = time;
		this.entryId = entryId;
		this.item = newsitem;
	}

	@Override
	public void onClick(View view) {
		// With the flag false, NewsListAdapter$2 consumes long presses without a menu.
		NewsItem.clickLock = false;
		VideoShareCommentModel videosharecommentmodel = new VideoShareCommentModel(null, this.content, 0, false, null, 0, 0, null,
				null, 1, null, null, null, null, 0, this.time, this.entryId, 0L, 1, true);
		// Requires the adapter's activity to be a DesktopActivity; unlike the profile handlers
		// there is no instanceof check, so any other host makes this cast throw
		// ClassCastException.
		VideoShareCommentFragment.launch((DesktopActivity) this.adapter.activity, videosharecommentmodel);

		// Reached only when the launch returned normally.
		Message message = NewsListAdapter.createMessage();
		message.obj = new NotificationInfo(this.item);
		this.adapter.handler.sendMessage(message);
	}
}
