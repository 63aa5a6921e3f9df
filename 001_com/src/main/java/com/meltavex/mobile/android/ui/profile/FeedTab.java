package com.meltavex.mobile.android.ui.profile;

import com.meltavex.mobile.android.service.ServiceClient;
import com.meltavex.mobile.net.INetResponse;

/**
 * 资料页(公共主页): 主页信息, 每一项一行
 */
public class FeedTab extends InfoTab {

	public FeedTab(ProfileActivity activity) {
		super(activity);
	}

	@Override
	protected void request(long userId, int page, INetResponse response) {
		ServiceClient.getPageInfo(userId, response);
	}
}
