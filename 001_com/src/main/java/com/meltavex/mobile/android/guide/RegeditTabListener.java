package com.meltavex.mobile.android.guide;

import com.meltavex.mobile.android.ui.GuideTitleBar;
import com.meltavex.mobile.android.ui.GuideTitleBar$TabListener;

/**
 * 页签显示时刷新标题栏, 焦点给内容
 */
class RegeditTabListener implements GuideTitleBar$TabListener {
	private final RegeditPageActivity activity;

	RegeditTabListener(RegeditPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSelected(GuideTitleBar tab) {
		tab.getTitleBar().refresh();
		tab.getView().requestFocus();
	}
}
