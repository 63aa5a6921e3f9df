package com.meltavex.mobile.android.ui.widget;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The news widget's config dialog was refused: the placement is dropped (the result stays
 * RESULT_CANCELED).
 */
class NewsWidgetNegativeListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	NewsWidgetNegativeListener(NewsWidgetConfigView activity) {
		this((Activity) activity);
	}

	protected NewsWidgetNegativeListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
