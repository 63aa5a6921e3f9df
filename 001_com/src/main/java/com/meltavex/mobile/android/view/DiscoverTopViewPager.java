/*
 * A ViewPager that leaves mostly vertical drags to other views by refusing to intercept them,
 * judging by movement summed since ACTION_DOWN.
 */
package com.meltavex.mobile.android.view;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 以纵向滑动为主时不拦截触摸事件的viewpager
 */
public class DiscoverTopViewPager extends ViewPager {

	private float lastX;
	private float lastY;
	private float totalDy;
	private float totalDx;

	public DiscoverTopViewPager(Context context) {
		super(context);
	}

	public DiscoverTopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = MotionEventCompat.getActionMasked(ev);
		float cx, cy;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			totalDx = totalDy = 0;
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			break;

		case MotionEvent.ACTION_MOVE:
			cx = ev.getX();
			cy = ev.getY();
			totalDx += (cx - lastX);
			totalDy += (cy - lastY);
			lastX = cx;
			lastY = cy;
			// With moves of (5,12) and then (4,3), the totals are 9 and 15, so the event is not
			// intercepted and super never sees it. A tie goes to super.
			if (Math.abs(totalDx) < Math.abs(totalDy))
				return false;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
