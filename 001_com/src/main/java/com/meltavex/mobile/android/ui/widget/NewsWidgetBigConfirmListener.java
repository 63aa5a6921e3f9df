package com.meltavex.mobile.android.ui.widget;

/**
 * NewsWidgetConfirmListener for the big news widget.
 */
class NewsWidgetBigConfirmListener extends NewsWidgetConfirmListener {

	NewsWidgetBigConfirmListener(NewsWidgetConfigView_big activity) {
		super(activity, activity.mWidgetId, "widget_config_big", "widget_timer__big", NewsWidgetConfigView_big.intervalMillis[0], KIND_BIG);
	}
}
