/*
 * ViewPager that watches horizontal drags to detect a swipe past the last page. Both touch
 * callbacks share the last raw touch point and a running horizontal total, which stops growing
 * once it reaches the system touch slop. Interception takes over mostly horizontal drags that pass
 * the slop. onTouchEvent fires JumpListener once per gesture on a leftward drag on the last page,
 * and gives AnimateListener near-end and reset hints. Any action other than down or move clears
 * the shared state, including the one-shot jump flag.
 */
package com.meltavex.mobile.android.newsfeed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.view.MotionEventCompat;
import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.service.VarComponent;

public class MultImageViewPager extends ViewPager{
	private float totalScrollX;
	/**
	 * The slop is read from the root context's view configuration when the field is initialised,
	 * before either constructor body runs.
	 */
	private float touchSlop = (float) ViewConfiguration.get(VarComponent.getRootContext())
			.getScaledTouchSlop();
	private float lastTouchX;
	private float lastTouchY;

	private boolean jumped = false;
	private static final String TAG = "MultImageViewPager";
	private static final boolean DEBUG = false; 
	public MultImageViewPager(Context context) {
		super(context);
		Log.d(TAG, "mTouchSlop = " + touchSlop);
	}

	public MultImageViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
		int action = MotionEventCompat.getActionMasked(ev);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen coordinates are used, so the deltas do not shift when the pager itself
			// scrolls.
			lastTouchX = ev.getRawX();
			lastTouchY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaX = ev.getRawX() - lastTouchX;
			float deltaY = ev.getRawY() - lastTouchY;
			lastTouchX = ev.getRawX();
			lastTouchY = ev.getRawY();
			// Accumulation stops once the total reaches the slop, so the total only tells whether
			// the gesture has left the slop. For example, with a slop of 8, moves of 5 and 5 give
			// 10, and later moves are not added.
			if (Math.abs(totalScrollX) < touchSlop) {
				totalScrollX += deltaX;
			}
			// Intercepting a mostly horizontal move past the slop routes the rest of the gesture
			// to this pager's onTouchEvent instead of the child.
			if (Math.abs(deltaX) > Math.abs(deltaY) && Math.abs(totalScrollX) >= touchSlop) {
				return true;
			}
			break;
		// Up, cancel and every other action reset the tracking, so the next gesture starts from
		// zero.
		default:
			lastTouchX = -1;
			lastTouchY = -1;
			totalScrollX = 0;
			jumped = false;
			break;
		}
		return super.onInterceptTouchEvent(ev);
	};

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			int action = MotionEventCompat.getActionMasked(ev);
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				lastTouchX = ev.getRawX();
				lastTouchY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				float deltaX = ev.getRawX() - lastTouchX;
				float deltaY = ev.getRawY() - lastTouchY;
				lastTouchX = ev.getRawX();
				lastTouchY = ev.getRawY();
				if (Math.abs(totalScrollX) < touchSlop) {
					totalScrollX += deltaX;
				}
				if (Math.abs(deltaX) > Math.abs(deltaY)
						&& totalScrollX < 0 && Math.abs(totalScrollX) >= touchSlop) {
					// The jumped flag limits the jump to once per gesture, and returning true
					// skips the pager's own handling of that move.
					if (!jumped && jumpListener != null
							&& getCurrentItem() == getAdapter().getCount() - 1) {
						jumpListener.onJump();
						jumped = true;
						return true;
					} 
					// On the second-to-last page a leftward drag only signals onNearEnd, and the
					// pager still scrolls normally.
					if (animateListener != null
							&& getCurrentItem() == getAdapter().getCount() - 2) {
						animateListener.onNearEnd();
					}
				} else {
					// Any move that is not a leftward horizontal drag past the slop calls onReset,
					// including every move made before the slop is reached.
					if (animateListener != null) {
						animateListener.onReset();
					}
				}
				break;
			default: 
				 
				lastTouchX = -1;
				lastTouchY = -1;
				totalScrollX = 0;
				jumped = false;
				break;
			}
		return	super.onTouchEvent(ev);
	} catch (Exception e) {
		e.printStackTrace();
	}
		return false;
	}
	
	
	private JumpListener jumpListener;

	public void setAnimateListener(AnimateListener animateListener) {
		this.animateListener = animateListener;
	}

	private AnimateListener animateListener;

	public void setJumpListener(JumpListener listener) {
		jumpListener = listener;
	}
	
	public interface JumpListener{
		public void onJump();
	}
	
	public interface AnimateListener{
		public void onReset();
		public void onNearEnd();
	}
}
