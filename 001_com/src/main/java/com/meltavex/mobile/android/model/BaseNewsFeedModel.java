package com.meltavex.mobile.android.model;

/**
 * 新鲜事各表(newsfeed_all、newsfeed_blog 等)的共同基类: 列名在 BaseNewsFeedModel$NewsFeed。
 */
public abstract class BaseNewsFeedModel extends BaseModel {

	@Override
	public Class<?> getColumnClass() {
		return BaseNewsFeedModel$NewsFeed.class;
	}
}
