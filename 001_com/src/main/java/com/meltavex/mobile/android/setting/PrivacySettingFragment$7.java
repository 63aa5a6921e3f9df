/*
 * Shows on a text view whether a field is filled in. True sets "已填写" (filled in) in the
 * profile_completeRate color; false sets "未填写" (not filled in) in the new_rewrite_nickname_color
 * color. showFillState posts it with runOnUiThread.
 */
package com.meltavex.mobile.android.setting;

import android.widget.TextView;

import com.meltavex.mobile.android.R;

class PrivacySettingFragment$7 implements Runnable {
	private final PrivacySettingFragment outer;

	PrivacySettingFragment$7(final PrivacySettingFragment outer, final boolean val$state, final TextView val$textView) {
		this.outer = outer;
		this.val$state = val$state;
		this.val$textView = val$textView;
	}

	@Override
	public void run() {
		if (val$state) {
			val$textView.setText("已填写");
			val$textView.setTextColor(outer.getResources().getColor(R.color.profile_completeRate));
		} else {
			val$textView.setText("未填写");
			val$textView.setTextColor(outer.getResources().getColor(R.color.new_rewrite_nickname_color));
		}
	}
	private final boolean val$state;
	private final TextView val$textView;
}
