package com.meltavex.mobile.android.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Keeps the update interval picked in a news widget's config dialog, per widget id.
 */
class NewsWidgetChoiceListener implements DialogInterface.OnClickListener {
	private final Activity activity;
	private final int widgetId;
	private final String configName;
	private final String timerKey;
	private final int[] intervals;

	NewsWidgetChoiceListener(NewsWidgetConfigView activity) {
		this(activity, activity.mWidgetId, "widget_config", "widget_timer_", NewsWidgetConfigView.intervalMillis);
	}

	protected NewsWidgetChoiceListener(Activity activity, int widgetId, String configName, String timerKey,
			int[] intervals) {
		this.activity = activity;
		this.widgetId = widgetId;
		this.configName = configName;
		this.timerKey = timerKey;
		this.intervals = intervals;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.getSharedPreferences(configName, Context.MODE_PRIVATE).edit()
				.putInt(timerKey + widgetId, intervals[which]).commit();
	}
}
