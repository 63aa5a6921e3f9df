package com.meltavex.mobile.android.ui.widget;

/**
 * NewsWidgetConfirmListener for the middle news widget.
 */
class NewsWidgetMiddleConfirmListener extends NewsWidgetConfirmListener {

	NewsWidgetMiddleConfirmListener(NewsWidgetConfigView_middle activity) {
		super(activity, activity.mWidgetId, "widget_config_middle", "widget_timer__middle", NewsWidgetConfigView_middle.intervalMillis[0], KIND_MIDDLE);
	}
}
