package com.meltavex.mobile.android.chat;

/**
 * Every size change of a FriendsFrameLayout, with the new and old sizes.
 */
public interface FriendsFrameLayout$SizeChangeCallBack {
	void onSizeChanged(int w, int h, int oldw, int oldh);
}
