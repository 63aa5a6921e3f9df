/*
 * A ViewPager whose paging is off until setNoScroll(false) is called; while off, it neither
 * intercepts nor handles touches. When paging is on, a move is left to the children unless its
 * horizontal step since the last event is at least twice its vertical step.
 */
package com.meltavex.mobile.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.MotionEventCompat;
import androidx.viewpager.widget.ViewPager;

public class DiscoverViewPager extends ViewPager {
	private boolean noScroll = true;
	private static final int SCROLL_TYPE_VERTICAL = 2;
	private static final int SCROLL_TYPE_HORIZONTAL = 1;

	private float lastRawX;
	private float lastRawY;

	public DiscoverViewPager(Context context, AttributeSet set) {
		super(context, set);
	}

	public DiscoverViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 禁止滚动时不拦截触摸事件
		if (noScroll)
			return false;

		int action = MotionEventCompat.getActionMasked(ev);

		switch (action) {

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// -1 marks that no gesture is active once it ends or is cancelled.
			lastRawX = -1;
			lastRawY = -1;
			break;

		case MotionEvent.ACTION_DOWN:
			lastRawX = (int) ev.getRawX();
			lastRawY = (int) ev.getRawY();
			break;

		case MotionEvent.ACTION_MOVE:
			float yDelta = computeDelta(ev, SCROLL_TYPE_VERTICAL);
			float xDelta = computeDelta(ev, SCROLL_TYPE_HORIZONTAL);

			// Float division: x 12 and y 4 give 3, so ViewPager decides, while x 6 and y 4 give
			// 1.5 and the method returns false. A zero yDelta yields infinity or NaN, and neither
			// is below 2, so those cases also go to super.
			float delta = xDelta / yDelta;
			if (delta < 2) {
				return false;
			}

			break;
		}

		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 禁止滚动时不处理触摸事件
		if (noScroll)
			return false;

		return super.onTouchEvent(ev);
	}

	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}

	private float computeDelta(MotionEvent ev, int scrollType) {
		float delta;

		if (scrollType == SCROLL_TYPE_HORIZONTAL) {
			delta = ev.getRawX() - lastRawX;
			// Each call also moves the stored position, so the next move measures only its own
			// step.
			lastRawX = ev.getRawX();
		} else {
			delta = ev.getRawY() - lastRawY;
			lastRawY = ev.getRawY();
		}

		return Math.abs(delta);
	}
}
