package com.meltavex.mobile.android.ui.widget;

/**
 * NewsWidgetCancelListener for the big news widget.
 */
class NewsWidgetBigCancelListener extends NewsWidgetCancelListener {

	NewsWidgetBigCancelListener(NewsWidgetConfigView_big activity) {
		super(activity);
	}
}
