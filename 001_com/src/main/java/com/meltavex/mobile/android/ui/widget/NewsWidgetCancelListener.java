package com.meltavex.mobile.android.ui.widget;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The news widget's config dialog was cancelled: the placement is dropped (the result stays
 * RESULT_CANCELED).
 */
class NewsWidgetCancelListener implements DialogInterface.OnCancelListener {
	private final Activity activity;

	NewsWidgetCancelListener(NewsWidgetConfigView activity) {
		this((Activity) activity);
	}

	protected NewsWidgetCancelListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
