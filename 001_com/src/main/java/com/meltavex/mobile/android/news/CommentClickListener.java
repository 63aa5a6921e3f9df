package com.meltavex.mobile.android.news;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 分享链接类新鲜事的点击: 交给适配器打开分享链接的评论页并标记该条已打开
 */
class CommentClickListener implements OnClickListener {
	private NewsCurserAdapter adapter;
	private String owerName;
	private long owerId;
	private long sourceId;
	private NewsItem newsItem;

	CommentClickListener(NewsCurserAdapter adapter, String owerName, long owerId, long sourceId, NewsItem newsItem) {
		this.adapter = adapter;
		this.owerName = owerName;
		this.owerId = owerId;
		this.sourceId = sourceId;
		this.newsItem = newsItem;
	}

	@Override
	public void onClick(View v) {
		adapter.openShareLinkComment(owerName, owerId, sourceId, newsItem, v);
	}
}
