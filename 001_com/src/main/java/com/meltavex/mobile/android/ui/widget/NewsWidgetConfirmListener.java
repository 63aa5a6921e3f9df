package com.meltavex.mobile.android.ui.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Confirms a news widget's config dialog: an interval is stored (the preselected one when the
 * user picked none), the widget's refresh alarm is armed, the placement is accepted and every
 * widget of the kind redraws.
 */
class NewsWidgetConfirmListener implements DialogInterface.OnClickListener {
	static final int KIND_SMALL = 0;
	static final int KIND_MIDDLE = 1;
	static final int KIND_BIG = 2;

	private final Activity activity;
	private final int widgetId;
	private final String configName;
	private final String timerKey;
	private final int defaultInterval;
	private final int kind;

	NewsWidgetConfirmListener(NewsWidgetConfigView activity) {
		this(activity, activity.mWidgetId, "widget_config", "widget_timer_", NewsWidgetConfigView.intervalMillis[0],
				KIND_SMALL);
	}

	protected NewsWidgetConfirmListener(Activity activity, int widgetId, String configName, String timerKey,
			int defaultInterval, int kind) {
		this.activity = activity;
		this.widgetId = widgetId;
		this.configName = configName;
		this.timerKey = timerKey;
		this.defaultInterval = defaultInterval;
		this.kind = kind;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences prefs = activity.getSharedPreferences(configName, Context.MODE_PRIVATE);
		if (!prefs.contains(timerKey + widgetId)) {
			prefs.edit().putInt(timerKey + widgetId, defaultInterval).commit();
		}

		switch (kind) {
		case KIND_BIG:
			RapidPubWidget_big.startAlarm(activity, widgetId);
			break;
		case KIND_MIDDLE:
			RapidPubWidget_middle.startAlarm(activity, widgetId);
			break;
		default:
			RapidPubWidget_small.startAlarm(activity, widgetId);
			break;
		}

		Intent result = new Intent();
		result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		activity.setResult(Activity.RESULT_OK, result);

		switch (kind) {
		case KIND_BIG:
			RapidPubWidget_big.forceUpdateAll(activity);
			break;
		case KIND_MIDDLE:
			RapidPubWidget_middle.forceUpdateAll(activity);
			break;
		default:
			RapidPubWidget_small.forceUpdateAll(activity);
			break;
		}
		activity.finish();
	}
}
