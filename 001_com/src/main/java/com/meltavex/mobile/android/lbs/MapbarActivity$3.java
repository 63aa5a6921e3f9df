package com.meltavex.mobile.android.lbs;

import android.widget.PopupWindow;

/**
 * 提示面板关闭: 放开对面板的引用, 下次点选时重新创建
 */
class MapbarActivity$3 implements PopupWindow.OnDismissListener {

	MapbarActivity$3(MapbarActivity mapbaractivity) {
		activity = mapbaractivity;
	}

	@Override
	public void onDismiss() {
		activity.popupWindow = null;
		activity.popupView = null;
	}

	private MapbarActivity activity;
}
