package com.meltavex.mobile.android.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root of the friend-picking screens. It reports each size change, and reads a height change of
 * more than a quarter of the old height as the soft keyboard opening (shrink) or closing (grow).
 */
public class FriendsFrameLayout extends FrameLayout {

	private FriendsFrameLayout$OnSizeChangeCallBack keyboardCallBack;
	private FriendsFrameLayout$SizeChangeCallBack sizeCallBack;

	public FriendsFrameLayout(Context context) {
		super(context);
	}

	public FriendsFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FriendsFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setSizeChangeCallBack(FriendsFrameLayout$OnSizeChangeCallBack callBack) {
		this.keyboardCallBack = callBack;
	}

	public void setSizeChangeCallBack(FriendsFrameLayout$SizeChangeCallBack callBack) {
		this.sizeCallBack = callBack;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (sizeCallBack != null) {
			sizeCallBack.onSizeChanged(w, h, oldw, oldh);
		}
		// The first layout (oldh 0) is no keyboard change.
		if (keyboardCallBack == null || oldh == 0) {
			return;
		}
		if (oldh - h > oldh / 4) {
			keyboardCallBack.onKeyboardShown();
		} else if (h - oldh > h / 4) {
			keyboardCallBack.onKeyboardHidden();
		}
	}
}
