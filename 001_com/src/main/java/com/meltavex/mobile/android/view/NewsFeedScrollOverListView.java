/*
 * A list that leaves mostly vertical drags to ScrollOverListView's interception but does not
 * intercept moves at least as horizontal as vertical, so children can handle sideways swipes. Each
 * lift or cancel records the list position under the touch. Height changes no larger than the
 * title bar height are not passed on to the superclass.
 */
package com.meltavex.mobile.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.MotionEventCompat;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;

public class NewsFeedScrollOverListView extends ScrollOverListView {

	private float lastRawX;
	private float lastRawY; 
	/**
	 * Title bar height in pixels, read through the application context and used as the threshold
	 * in onSizeChanged.
	 */
	private float titlebarHeight;
    public int touchedPosition;

	public NewsFeedScrollOverListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.titlebarHeight = RenrenApplication.getContext().getResources().getDimension(R.dimen.titlebar_height);
	}

	public NewsFeedScrollOverListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.titlebarHeight = RenrenApplication.getContext().getResources().getDimension(R.dimen.titlebar_height);
	}
	
	public NewsFeedScrollOverListView(Context context) {
		super(context);
		this.titlebarHeight = RenrenApplication.getContext().getResources().getDimension(R.dimen.titlebar_height);
	}
	
	/**
	 * Axis 1 means X and any other value means Y; it returns the absolute move since the last
	 * event and stores the new raw coordinate.
	 */
	private float getAxisDelta(MotionEvent e, int axis) {
		if (axis == 1) {
			float delta = e.getRawX() - lastRawX;
			lastRawX = e.getRawX();
			return Math.abs(delta);
		} else {
			float delta = e.getRawY() - lastRawY;
			lastRawY = e.getRawY();
			return Math.abs(delta);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = MotionEventCompat.getActionMasked(ev);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// The starting point for the move deltas below.
			lastRawX = (int) ev.getRawX();
			lastRawY = (int) ev.getRawY();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			lastRawX = -1.0f;
			lastRawY = -1.0f;
            // pointToPosition gives INVALID_POSITION when no item lies under the point.
            touchedPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
            Methods.logDebug("dispatchTouchEvent "+touchedPosition);
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaX = getAxisDelta(ev, 1);
			float deltaY = getAxisDelta(ev, 2);
			// Equal deltas count as horizontal, so that move is not intercepted.
			if (deltaY > deltaX) {
				return super.onInterceptTouchEvent(ev);
			} else {
				return false;
			}
		} 
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		float diff = Math.abs(oldh - h);
		// A height change from 1000 to 950 with a 96 px title bar is ignored, so the superclass
		// never sees it.
		if (diff > titlebarHeight) {
			super.onSizeChanged(w, h, oldw, oldh);
		}
	}

}
