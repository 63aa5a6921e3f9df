package com.meltavex.mobile.android.ui.widget;

/**
 * NewsWidgetChoiceListener for the middle news widget's own settings.
 */
class NewsWidgetMiddleChoiceListener extends NewsWidgetChoiceListener {

	NewsWidgetMiddleChoiceListener(NewsWidgetConfigView_middle activity) {
		super(activity, activity.mWidgetId, "widget_config_middle", "widget_timer__middle", NewsWidgetConfigView_middle.intervalMillis);
	}
}
