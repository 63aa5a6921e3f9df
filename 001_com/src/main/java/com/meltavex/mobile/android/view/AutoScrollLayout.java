/*
 * Scrolls its own content vertically between offset 0 and scrollDistance in response to vertical
 * swipes. setViews supplies the top and bottom views and the distance. dispatchTouchEvent
 * classifies each gesture and calls expand or collapse, which switch scrollState and start a
 * Scroller animation. computeScroll plays that animation back through scrollTo. Offset 0 goes with
 * STATE_SHOW_BOTTOM, the initial state, and scrollDistance goes with STATE_SHOW_TOP.
 */
package com.meltavex.mobile.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.meltavex.mobile.android.utils.Methods;

/**
 * 根据上下滑动手势自动滚动的布局
 */
public class AutoScrollLayout extends LinearLayout {

	private float startY = 0.0f;
	private float startX = 0.0f;

	/**
	 * 滚动时长500毫秒
	 */
	private final static int SCROLL_DURATION = 500;
	private ViewGroup topView;
	private ViewGroup bottomView;

	private int scrollState = HideViewState.STATE_SHOW_BOTTOM;
	private int scrollDistance = 0;

	private int swipeThreshold = Methods.dipToPx(20);

	public AutoScrollLayout(Context context) {
		super(context);
		init(context);
	}

	public AutoScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AutoScrollLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Field initializers run before the constructor body, so this null is assigned first and init
	 * then replaces it with a Scroller.
	 */
	private Scroller scroller = null;

	private interface HideViewState {
		int STATE_SHOW_TOP = 1;
		int STATE_SHOW_BOTTOM = 2;
	}

	/**
	 * 开始滚动动画
	 */
	private void startScrollAnimation() {
		if (scroller != null) {
			switch (scrollState) {
			// 向上滚动
			case HideViewState.STATE_SHOW_TOP:
				// Moves from 0 to scrollDistance, and the other case is the reverse, so each one
				// assumes the view rests at the opposite end.
				scroller.startScroll(0, 0, 0, scrollDistance, SCROLL_DURATION);
				break;
			// 向下滚动
			case HideViewState.STATE_SHOW_BOTTOM:
				scroller.startScroll(0, scrollDistance, 0, -scrollDistance,
						SCROLL_DURATION);
				break;
			default:
				break;
			}
			invalidate();
		}
	}

	private void collapse() {
		// Nothing happens until setViews supplies a top view. A call made in the current state is
		// ignored, so a long drag that keeps passing the threshold starts only one animation.
		if (topView != null && scrollState != HideViewState.STATE_SHOW_BOTTOM) {
			scrollState = HideViewState.STATE_SHOW_BOTTOM;
			startScrollAnimation();
			requestLayout();
		}
	}

	private void expand() {
		if (topView != null && scrollState != HideViewState.STATE_SHOW_TOP) {
			scrollState = HideViewState.STATE_SHOW_TOP;
			startScrollAnimation();
			requestLayout();
		}
	}

	/**
	 * 立即切换到STATE_SHOW_TOP，不显示滚动动画
	 */
	private void expandImmediately() {
		if (topView != null && scrollState != HideViewState.STATE_SHOW_TOP) {
			scrollState = HideViewState.STATE_SHOW_TOP;
			if (scroller != null) {
				// Reaches the same end offset as expand, but over 10 ms instead of 500 and without
				// requestLayout.
				scroller.startScroll(0, 0, 0, scrollDistance, 10);
				invalidate();
			}
		}
	}

	private void init(Context context) {
		scroller = new Scroller(context);
	}

	/**
	 * 上下滑动的处理，只用确认手势是向上还是向下就好了
	 */
	private void handleTouch(MotionEvent event) {
		int action = event.getAction();
		float cx = event.getRawX();
		float cy = event.getRawY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			startX = cx;
			startY = cy;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = cx - startX;
			float dy = cy - startY;
			if (Math.abs(dy) > Math.abs(dx)) {

				if (dy > 0 && dy > 3 * swipeThreshold) {
					collapse();
				} else if (dy < 0 && -dy > swipeThreshold) {
					expand();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
	}

	@Override
	public void computeScroll() {
		if (scroller != null) {
			// While the animation runs, each frame scrolls to the current Y and posts another
			// invalidate, which calls computeScroll again until the scroller finishes.
			if (scroller.computeScrollOffset()) {
				scrollTo(0, scroller.getCurrY());
				postInvalidate();
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		float cx = ev.getRawX();
		float cy = ev.getRawY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			startX = cx;
			startY = cy;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = cx - startX;
			float dy = cy - startY;
			// Displacement is measured from the DOWN point in raw screen coordinates, and only
			// mostly vertical moves count. If swipeThreshold were 40, a dy of 130 (down, past 120)
			// collapses, a dy of -50 (up, past 40) expands, and a dy of 100 does nothing.
			if (Math.abs(dy) > Math.abs(dx)) {
				if (dy > 0 && dy > 3 * swipeThreshold) {
					collapse();
				} else if (dy < 0 && -dy > swipeThreshold) {
					expand();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		// The event always goes on to super, so children still receive the whole gesture.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
		int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
		// The top view gets full width and at most scrollDistance height, and it is skipped while
		// GONE. The bottom view and this layout both take the parent's full size.
		if (topView != null && topView.getVisibility() != GONE) {
			int widthSpec = MeasureSpec.makeMeasureSpec(maxWidth,
					MeasureSpec.EXACTLY);
			int heightSpec = MeasureSpec.makeMeasureSpec(scrollDistance,
					MeasureSpec.AT_MOST);
			topView.measure(widthSpec, heightSpec);
		}
		if (bottomView != null) {
			int widthSpec = MeasureSpec.makeMeasureSpec(maxWidth,
					MeasureSpec.EXACTLY);
			int heightSpec = MeasureSpec.makeMeasureSpec(maxHeight,
					MeasureSpec.EXACTLY);
			bottomView.measure(widthSpec, heightSpec);
		}

		setMeasuredDimension(maxWidth, maxHeight);
	}

	public void setViews(ViewGroup topView, ViewGroup bottomView,
			int scrollDistance) {
		this.topView = topView;
		this.bottomView = bottomView;

		this.scrollDistance = scrollDistance;
	}

	/**
	 * 设置滚动高度
	 * 
	 * @param topView
	 *            顶部view
	 * @param bottomView
	 *            下部view
	 * @param scrollDistance
	 *            高度
	 * @param immediately
	 *            是否直接展开
	 */
	public void setViews(ViewGroup topView, ViewGroup bottomView,
			int scrollDistance, boolean immediately) {
		this.topView = topView;
		this.bottomView = bottomView;

		this.scrollDistance = scrollDistance;
		// Resetting to STATE_SHOW_BOTTOM lets the guard in expandImmediately pass even when the
		// layout is already in STATE_SHOW_TOP, which restarts the short scroll from 0.
		if (immediately) {
			scrollState = HideViewState.STATE_SHOW_BOTTOM;
			expandImmediately();
		}
	}

}
