package com.meltavex.mobile.android.ui.feed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 页面内存里的新鲜事缓存: 按用户 id 存已加载的新鲜事, 页面销毁时清掉
 */
public class FeedCache {

	private static final Map<Long, List> feeds = new HashMap<Long, List>();

	public static synchronized void put(long userId, List items) {
		feeds.put(userId, new ArrayList(items));
	}

	/** @return 缓存的新鲜事副本, 没有时为 null */
	public static synchronized List get(long userId) {
		List items = feeds.get(userId);
		return items == null ? null : new ArrayList(items);
	}

	public static synchronized void clear() {
		feeds.clear();
	}

	/** 释放缓存占的内存 */
	public static void release() {
		clear();
	}
}
