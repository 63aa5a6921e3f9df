/*
 * A RelativeLayout that takes every touch gesture itself, so none of its child views can react to
 * taps or scrolls.
 */
package com.meltavex.mobile.android.lbsgroup.groupinfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class CustomRelativeLayout extends RelativeLayout {

	public CustomRelativeLayout(Context context) {
		super(context);
	}

	public CustomRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	// Keeps every touch event from reaching the children.
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Because this is true from the first down event on, every event goes to this layout's own
		// onTouchEvent instead of a child.
		return true;
	}

}
