/*
 * Holds the optional news_source part of an entry; NewsFactory.parseNews sets only the keys it
 * finds, so either field may remain null.
 */
package com.meltavex.mobile.android.news;

public class NewsSource {
	/**
	 * 缩略图地址
	 */
	private String thumbUrl; 
	/**
	 * 新鲜事的评论内容
	 */
	private String commentContent;
	
	public String getCommentContent() {
		return commentContent;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

}
