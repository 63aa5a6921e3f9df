package com.meltavex.mobile.android.guide;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 发短信注册: 打开短信编辑, 收件人为注册号码
 */
class RegeditButtonClickListener implements View.OnClickListener {
	private final RegeditPageActivity activity;

	RegeditButtonClickListener(RegeditPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + activity.smsNumber));
		activity.startActivity(intent);
	}
}
