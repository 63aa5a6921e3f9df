/*
 * A ViewPager that can be locked against paging and whose height is fixed to its tallest child.
 * While canScroll is false, touch interception and touch handling both return false and calls to
 * scrollTo are dropped; setCanScroll switches this at any time.
 */
package com.meltavex.mobile.android.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * viewpager，可禁止左右滑动
 */
public class CommentEditPager extends ViewPager {
	private boolean pendingFlag;
	private boolean canScroll = true;

	public CommentEditPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (canScroll) {
			return super.onInterceptTouchEvent(ev);
		} else {
			return false;
		}
	}

	/**
	 * Each child is measured at the pager's width with unbounded height, and the largest result
	 * becomes an exact height. With children of 120 and 300 px the pager is 300 px tall, and with
	 * no children it is 0.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(widthMeasureSpec,
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int h = child.getMeasuredHeight();
			if (h > height)
				height = h;

		}

		heightMeasureSpec = MeasureSpec.makeMeasureSpec(height,
				MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (canScroll) {
			return super.onTouchEvent(ev);
		} else {
			return false;
		}
	}

	@Override
	public void scrollTo(int x, int y) {
		if (canScroll) {
			super.scrollTo(x, y);
		}
	}

	public void setCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}

}
