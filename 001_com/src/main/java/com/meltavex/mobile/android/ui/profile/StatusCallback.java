package com.meltavex.mobile.android.ui.profile;

/**
 * 公共主页信息(loadData)的应答: 主页的名字在 name 里
 */
class StatusCallback extends FeedCallback {

	StatusCallback(ProfileActivity activity) {
		super(activity);
	}

	@Override
	protected String nameKey() {
		return "name";
	}
}
