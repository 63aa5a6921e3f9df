/*
 * A RelativeLayout that keeps every touch for itself, so touch handling belongs on this layout
 * rather than on its children.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class CustomRelativeLayout extends RelativeLayout {

	public CustomRelativeLayout(Context context) {
		super(context);
	}

	/**
	 * The two- and three-argument forms let the layout be inflated from XML.
	 */
	public CustomRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepts every touch event so that child views never receive them
		return true;
	}
}
