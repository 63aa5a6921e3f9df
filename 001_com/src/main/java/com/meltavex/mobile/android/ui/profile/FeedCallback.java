package com.meltavex.mobile.android.ui.profile;

import com.meltavex.mobile.android.ui.BaseTab;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 普通用户信息(loadData)的应答: 更新名字和标题, 结束加载, 刷新当前页
 */
class FeedCallback implements INetResponse {

	protected final ProfileActivity activity;

	FeedCallback(ProfileActivity activity) {
		this.activity = activity;
	}

	/** 应答里名字的 key */
	protected String nameKey() {
		return "user_name";
	}

	@Override
	public void response(INetRequest request, final JsonObject value) {
		final boolean ok = value != null && Methods.noError(request, value);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.finishLoading();
				if (!ok || activity.destroyed) {
					return;
				}
				String name = value.getString(nameKey());
				if (name != null && name.length() > 0) {
					activity.userInfo.userName = name;
					activity.setTitle(name);
				}
				activity.firstLoad = false;
				BaseTab tab = activity.getCurrentTab();
				if (tab != null) {
					tab.refresh();
				}
			}
		});
	}
}
