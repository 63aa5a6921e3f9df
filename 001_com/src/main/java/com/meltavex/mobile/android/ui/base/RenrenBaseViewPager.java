/*
 * A ViewPager whose swipe paging can be switched off with setViewPagerScroll. While paging is
 * disabled, both touch hooks return false at once, so the pager neither intercepts its children's
 * touches nor pages on drags. Scrolling is enabled by default.
 */
package com.meltavex.mobile.android.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * @description 可禁用滑动的ViewPager
 */
public class RenrenBaseViewPager extends ViewPager {

	/**
	 * 是否支持滑动
	 */
	private boolean scrollEnabled = true;

	public RenrenBaseViewPager(Context context) {
		this(context, null);
	}

	public RenrenBaseViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Child views still receive touches while paging is disabled, because nothing is
		// intercepted here.
		if (!getScrollEnabled()) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!getScrollEnabled()) {
			return false;
		}
		return super.onTouchEvent(ev);
	}

	/** the adapter set on this pager, null before setAdapter */
	public PagerAdapter getPagerAdapter() {
		return getAdapter();
	}

	public void setViewPagerScroll(boolean isViewPagerScroll) {
		scrollEnabled = isViewPagerScroll;
	}

	public boolean getScrollEnabled() {
		return scrollEnabled;
	}
}
