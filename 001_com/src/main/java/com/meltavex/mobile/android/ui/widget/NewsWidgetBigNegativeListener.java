package com.meltavex.mobile.android.ui.widget;

/**
 * NewsWidgetNegativeListener for the big news widget.
 */
class NewsWidgetBigNegativeListener extends NewsWidgetNegativeListener {

	NewsWidgetBigNegativeListener(NewsWidgetConfigView_big activity) {
		super(activity);
	}
}
