/*
 * Click listener for the header's left button: it keeps the activity given at construction and, on
 * each click, closes it through MapbarActivity.close.
 */
package com.meltavex.mobile.android.lbs;

import android.view.View;

/**
 * 该类用来处理页头按键点击的监听动作。此类实现android.view.View.OnClickListener，并重写
 * onClick(View v)来实现按键点击监听
 */
class MapbarActivity$1 implements android.view.View.OnClickListener {

	MapbarActivity$1(MapbarActivity mapbaractivity) {
		activity = mapbaractivity;
	}

	/**
	 * 当检测到页头中的按键被点击时，退出当前Activity
	 */
	@Override
	public void onClick(View v) {
		MapbarActivity.close(activity);
	}

	private MapbarActivity activity;
}
