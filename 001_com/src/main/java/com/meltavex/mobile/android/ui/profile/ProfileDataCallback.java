package com.meltavex.mobile.android.ui.profile;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 个人资料(requestProfileData)的应答: 更新名字, 把资料填进资料页
 */
class ProfileDataCallback implements INetResponse {

	private final ProfileActivity activity;

	ProfileDataCallback(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void response(INetRequest request, final JsonObject value) {
		if (value == null || !Methods.noError(request, value)) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity.destroyed) {
					return;
				}
				String name = value.getString("user_name");
				if (name != null && name.length() > 0) {
					activity.userInfo.userName = name;
					activity.setTitle(name);
				}
				ProfileTab tab = activity.infoTab != null ? activity.infoTab : activity.feedTab;
				if (tab instanceof InfoTab) {
					((InfoTab) tab).showData(value);
				}
			}
		});
	}
}
