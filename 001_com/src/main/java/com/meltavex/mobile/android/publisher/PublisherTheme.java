package com.meltavex.mobile.android.publisher;

import android.view.View;

/**
 * 为Publisher各显示场景设置的皮肤
 */
public abstract class PublisherTheme {
	/**
	 * 根据发布界面各场景下的要求，为公共区域View做出调整
	 * @param fragment
	 */
	public abstract void setup(InputPublisherFragment fragment);

	/**
	 * Empty by default; only themes that must react on resume override it.
	 */
	public void onResume() {};
	public abstract View.OnClickListener createClickListener();
	
	public void onReset() {
	}
}
