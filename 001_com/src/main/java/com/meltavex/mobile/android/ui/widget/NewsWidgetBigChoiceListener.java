package com.meltavex.mobile.android.ui.widget;

/**
 * NewsWidgetChoiceListener for the big news widget's own settings.
 */
class NewsWidgetBigChoiceListener extends NewsWidgetChoiceListener {

	NewsWidgetBigChoiceListener(NewsWidgetConfigView_big activity) {
		super(activity, activity.mWidgetId, "widget_config_big", "widget_timer__big", NewsWidgetConfigView_big.intervalMillis);
	}
}
