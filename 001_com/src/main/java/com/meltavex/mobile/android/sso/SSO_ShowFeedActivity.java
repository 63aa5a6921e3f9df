/*
 * Reads an owner uid and an optional feed bundle without showing UI of its own, then broadcasts
 * whether the current user is logged out (0), the owner (1) or someone else (2). It opens the
 * photo described by the feed bundle, then finishes.
 */
package com.meltavex.mobile.android.sso;

import android.content.Intent;
import android.os.Bundle;

import com.meltavex.mobile.android.photo.RenrenPhotoActivity;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Variables;

/**
 * 接收Feed信息, 并跳转到该Feed, 负责返回信息.
 * 
 */
public class SSO_ShowFeedActivity extends BaseActivity {

	private long ownerUid;

	private Bundle feedInfo;

	/**
	 * Requires extras on the intent; a missing uid reads as 0, the same value that means logged
	 * out.
	 */
	private void readExtras() {
		Bundle data = getIntent().getExtras();
		ownerUid = data.getLong("uid");
		feedInfo = data.getBundle("feed_info");
	}

	private void sendFeedStatus(int status) {
		Intent intent = new Intent("android.intent.action.SHOW_FEED_DETAIL");
		intent.putExtra("status_code", status);
		this.sendBroadcast(intent);

		openPhotoDetail();
		finish();
	}

	/**
	 * Without a feed bundle nothing opens; keys missing from the bundle read as 0 or null.
	 */
	private void openPhotoDetail() {
		if (feedInfo == null) {
			return;
		}

		RenrenPhotoActivity.show(this, feedInfo.getLong("uid"),
				feedInfo.getString("user_name"), feedInfo.getLong("album_id"),
				feedInfo.getString("album_name"), feedInfo.getLong("photo_id"), 0, null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readExtras();

		if (Variables.user_id == 0) {
			sendFeedStatus(0);
		} else if (ownerUid == Variables.user_id) {
			sendFeedStatus(1);
		} else {
			sendFeedStatus(2);
		}
	}
}
