/*
 * Click listener for the close-image back button; each click, including the back key routed
 * through performClick, closes the held activity.
 */
package com.meltavex.mobile.android.lbs;

import android.view.View;

/**
 * 页头关闭按钮事件
 */
class MapbarActivity$2 implements android.view.View.OnClickListener {

	MapbarActivity$2(MapbarActivity mapbaractivity1) {
		activity = mapbaractivity1;
	}

	/**
	 * 关闭Activity
	 * @param arg0
	 */
	@Override
	public final void onClick(View arg0) {
		MapbarActivity.close(activity);
	}

	private MapbarActivity activity;
}
