package com.meltavex.mobile.android.ui.profile;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetResponse;

/**
 * 状态页
 */
public class StatusTab extends ProfileTab {

	public StatusTab(ProfileActivity activity) {
		super(activity);
	}

	@Override
	protected void request(long userId, int page, INetResponse response) {
		ServiceProvider.m_statusGets(userId, page, PAGE_SIZE, response, false, false);
	}

	@Override
	protected String listKey() {
		return "status_list";
	}
}
