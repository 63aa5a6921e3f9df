package com.meltavex.mobile.android.ui.profile;

import android.app.Activity;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetResponse;

/**
 * 日志页
 */
public class LogTab extends ProfileTab {

	public LogTab(ProfileActivity activity) {
		super(activity);
	}

	@Override
	protected void request(long userId, int page, INetResponse response) {
		ServiceProvider.m_blogGets(userId, page, PAGE_SIZE, response, false, false);
	}

	@Override
	protected String listKey() {
		return "blog_list";
	}

	/** 写日志页面返回后: 发表成功就重新加载 */
	public void handleResult(int resultCode) {
		if (resultCode == Activity.RESULT_OK) {
			refresh();
		}
	}
}
