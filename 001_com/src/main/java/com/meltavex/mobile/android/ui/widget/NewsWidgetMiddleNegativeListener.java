package com.meltavex.mobile.android.ui.widget;

/**
 * NewsWidgetNegativeListener for the middle news widget.
 */
class NewsWidgetMiddleNegativeListener extends NewsWidgetNegativeListener {

	NewsWidgetMiddleNegativeListener(NewsWidgetConfigView_middle activity) {
		super(activity);
	}
}
