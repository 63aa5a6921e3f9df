package com.meltavex.mobile.android.data;

/**
 * 首页要弹出的提示: type 为提示种类(0 为直播被关闭), checkTab 为随后切到的底部页签。
 */
public class MainTipEvent {

	public int type;

	public int checkTab;

	public MainTipEvent() {
	}

	public MainTipEvent(int type, int checkTab) {
		this.type = type;
		this.checkTab = checkTab;
	}
}
