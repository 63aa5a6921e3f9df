package com.meltavex.mobile.android.ui;

/**
 * GuideTitleBar 被选中(显示)时的回调
 */
public interface GuideTitleBar$TabListener {

	void onTabSelected(GuideTitleBar tab);
}
