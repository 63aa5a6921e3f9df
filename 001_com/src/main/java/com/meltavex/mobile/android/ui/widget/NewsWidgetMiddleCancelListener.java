package com.meltavex.mobile.android.ui.widget;

/**
 * NewsWidgetCancelListener for the middle news widget.
 */
class NewsWidgetMiddleCancelListener extends NewsWidgetCancelListener {

	NewsWidgetMiddleCancelListener(NewsWidgetConfigView_middle activity) {
		super(activity);
	}
}
