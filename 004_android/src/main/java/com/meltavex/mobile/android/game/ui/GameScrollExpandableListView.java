/*
 * An expandable list that declines to intercept a touch sequence while its total horizontal
 * movement exceeds its total vertical movement, leaving mostly sideways drags to its children.
 * Each down event resets the running sums and records a start point. Each move event adds the
 * absolute x and y steps.
 */
package com.meltavex.mobile.android.game.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meltavex.mobile.android.view.ScrollOverExpandableListView;

public class GameScrollExpandableListView extends ScrollOverExpandableListView {

	/**
	 * Running position and summed movement, reset on each ACTION_DOWN.
	 */
	private float lastX;
	private float lastY;
	private float totalDeltaY;
	private float totalDeltaX;

	public GameScrollExpandableListView(Context context) {
		super(context);
	}

	public GameScrollExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GameScrollExpandableListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
	    switch (ev.getAction()) {
	    case MotionEvent.ACTION_DOWN:
	        totalDeltaX = totalDeltaY = 0;
	        lastX = ev.getX();
	        lastY = ev.getY();
	        break;
	    case MotionEvent.ACTION_MOVE:
	        float x = ev.getX();
	        float y = ev.getY();
	        // Absolute steps add up and never cancel out. Example: moves of (+10, +3) then (-8,
	        // +2) give totalDeltaX 18 and totalDeltaY 5, so the list returns false.
	        totalDeltaX += Math.abs(x - lastX);
	        totalDeltaY += Math.abs(y - lastY);
	        lastX = x;
	        lastY = y;
	        // Mostly horizontal movement is left to the children
	        if (totalDeltaX > totalDeltaY) {
	            return false;
	        }	
	    }
	    // Down events, ties and mostly vertical moves fall through to the parent's normal
	    // interception.
	    return super.onInterceptTouchEvent(ev);
	}

}
