package com.meltavex.mobile.android.ui.profile;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetResponse;

/**
 * 分享页(type 1)或收藏页(type 2)
 */
public class ShareTab extends ProfileTab {

	private final int type;

	public ShareTab(ProfileActivity activity, int type) {
		super(activity);
		this.type = type;
	}

	@Override
	protected void request(long userId, int page, INetResponse response) {
		// 请求里分享传 0, 收藏传 1
		ServiceProvider.m_shareGets(userId, type == 2 ? 1 : 0, page, PAGE_SIZE, response, false, false);
	}

	@Override
	protected String listKey() {
		return "item_list";
	}
}
