package com.meltavex.mobile.android.guide;

import com.meltavex.mobile.android.ui.GuideTitleBar;
import com.meltavex.mobile.android.ui.GuideTitleBar$TabListener;

/**
 * 页签显示时刷新标题栏; 焦点给 WebView, 以便页面里的输入
 */
class LookAroundTabListener implements GuideTitleBar$TabListener {
	private final LookAroundActivity activity;

	LookAroundTabListener(LookAroundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSelected(GuideTitleBar tab) {
		tab.getTitleBar().refresh();
		if (activity.webView != null) {
			activity.webView.requestFocus();
		}
	}
}
