package com.meltavex.mobile.android.chat;

/**
 * Soft keyboard shown or hidden, as FriendsFrameLayout reads it from its size changes.
 */
public interface FriendsFrameLayout$OnSizeChangeCallBack {
	void onKeyboardShown();

	void onKeyboardHidden();
}
