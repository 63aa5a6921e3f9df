package com.meltavex.mobile.android.ui.feed;

import com.meltavex.mobile.android.ui.BaseActivity;
import com.meltavex.mobile.android.ui.newsfeed.FeedFilter;

/**
 * 新鲜事页(NewsfeedActivity)的唯一页签: 所有类型的新鲜事
 */
public class NewsfeedController extends FeedFilter {

	/** 新鲜事页显示的全部类型 */
	public static final String ALL_TYPES = "102,103,104,107,110,501,502,601,"
			+ "701,709,1101,1104,2002,2003,2004,2005,2006,2008,2009,2012,2013,"
			+ "2015,8001,8002,8003,8004";

	public NewsfeedController(BaseActivity activity) {
		super(activity, ALL_TYPES);
	}

	/** 页面销毁时: 停止回调并放掉数据和缓存 */
	public void onDestroy() {
		destroy();
		FeedCache.release();
	}

	/** 系统内存不足时: 放掉图片和视图缓存 */
	public void onLowMemory() {
		trimMemory();
	}
}
