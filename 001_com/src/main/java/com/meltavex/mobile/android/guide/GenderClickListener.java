package com.meltavex.mobile.android.guide;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

/**
 * 选性别: 列出 genderOptions, 选中的写到性别按钮上
 */
class GenderClickListener implements View.OnClickListener {
	private final PerfectInformationActivity activity;

	GenderClickListener(PerfectInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialogBuilder.setTitle(null);
		activity.dialogBuilder.setItems(activity.genderOptions, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.genderButton.setText(activity.genderOptions[which]);
				activity.genderButton.setTextColor(Color.BLACK);
				dialog.dismiss();
			}
		});
		activity.dialogBuilder.show();
	}
}
