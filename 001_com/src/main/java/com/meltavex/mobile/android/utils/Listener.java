package com.meltavex.mobile.android.utils;

/**
 * 一个动作发生时的回调(如输入框的内容被清掉)。实现方写 onTrigger, 触发方调 onAction 或 onTrigger 均可。
 */
public interface Listener {
	void onTrigger();

	default void onAction() {
		onTrigger();
	}
}
