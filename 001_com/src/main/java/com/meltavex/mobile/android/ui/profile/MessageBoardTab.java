package com.meltavex.mobile.android.ui.profile;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetResponse;

/**
 * 留言板页
 */
public class MessageBoardTab extends ProfileTab {

	public MessageBoardTab(ProfileActivity activity) {
		super(activity);
	}

	@Override
	protected void request(long userId, int page, INetResponse response) {
		ServiceProvider.m_gossipGets(userId, page, PAGE_SIZE, response, false);
	}

	@Override
	protected String listKey() {
		return "gossip_list";
	}
}
