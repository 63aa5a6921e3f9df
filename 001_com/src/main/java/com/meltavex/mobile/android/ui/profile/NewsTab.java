package com.meltavex.mobile.android.ui.profile;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.feed.FeedCache;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.List;

/**
 * 新鲜事页: 这个人自己的新鲜事, 加载过的存在 FeedCache 里, 再进来时先显示
 */
public class NewsTab extends ProfileTab {

	/** 个人主页新鲜事请求的类型 */
	private static final String FEED_TYPES = "102,103,104,107,110,501,502,601,701,709,1011,2003,2004,2005,2006,2008,2009,2012,2013,2015,2032,2035,2036,2038,8201,6002,4001,4002,4003,4004,4005,2055,2056,2057,2058,2060,2061,2062,2063,150,117,1411";

	public NewsTab(ProfileActivity activity) {
		super(activity);
	}

	@Override
	protected void request(long userId, int page, INetResponse response) {
		ServiceProvider.getFeedList(FEED_TYPES, page, PAGE_SIZE, userId, false, response, false,
				false, true, true, null, 0, false);
	}

	@Override
	protected String listKey() {
		return "feed_list";
	}

	@Override
	public void onSelected() {
		if (items.isEmpty()) {
			List cached = FeedCache.get(profileActivity.userInfo.userId);
			if (cached != null) {
				items.addAll(cached);
				notifyItemsChanged();
			}
		}
		super.onSelected();
	}

	@Override
	protected void onItemsLoaded(List<JsonObject> items) {
		FeedCache.put(profileActivity.userInfo.userId, items);
	}
}
