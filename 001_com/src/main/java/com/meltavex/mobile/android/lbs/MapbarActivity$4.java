/*
 * Click listener for the popup panel's background; each click only shows a short toast over the
 * activity and opens nothing else.
 */
package com.meltavex.mobile.android.lbs;

import android.view.View;
import android.widget.Toast;

/**
 * 提示面板背景的点击监听
 */
class MapbarActivity$4 implements android.view.View.OnClickListener {

	MapbarActivity$4(MapbarActivity mapbaractivity) {
		activity = mapbaractivity;
	}

	@Override
	public void onClick(View arg0) {
		Toast.makeText(activity, "进入此POI的minisite页...", Toast.LENGTH_SHORT).show();
	}

	private MapbarActivity activity;
}
