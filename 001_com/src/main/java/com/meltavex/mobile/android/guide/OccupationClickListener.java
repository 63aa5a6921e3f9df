package com.meltavex.mobile.android.guide;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

/**
 * 选身份: 列出 occupationOptions, 选中的写到身份按钮上
 */
class OccupationClickListener implements View.OnClickListener {
	private final PerfectInformationActivity activity;

	OccupationClickListener(PerfectInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialogBuilder.setTitle(null);
		activity.dialogBuilder.setItems(activity.occupationOptions, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.occupationButton.setText(activity.occupationOptions[which]);
				activity.occupationButton.setTextColor(Color.BLACK);
				dialog.dismiss();
			}
		});
		activity.dialogBuilder.show();
	}
}
