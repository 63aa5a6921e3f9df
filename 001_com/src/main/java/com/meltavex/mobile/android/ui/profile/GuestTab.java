package com.meltavex.mobile.android.ui.profile;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetResponse;

/**
 * 访客页: 最近来访的人
 */
public class GuestTab extends ProfileTab {

	public GuestTab(ProfileActivity activity) {
		super(activity);
	}

	@Override
	protected void request(long userId, int page, INetResponse response) {
		ServiceProvider.getVisitors(userId, page, PAGE_SIZE, response, false);
	}

	@Override
	protected String listKey() {
		return "visitor_list";
	}
}
