/*
 * A list view that turns off its scrolling and drawing caches, adds a full-size footer view, and
 * can close an overlay layout when a touch lands outside it. onInterceptTouchEvent takes the
 * overlay's bounds in the window and compares them with the event after shifting the event down by
 * a fixed top offset plus the header height. A touch outside the overlay hides the overlay and is
 * consumed; every other touch goes to the normal list handling.
 */
package com.meltavex.mobile.android.ui.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.view.ScrollOverListView;

public class RenrenBaseListView extends ScrollOverListView {

	public RenrenBaseListView(Context context) {
		this(context, null);
	}
	
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		// Exceptions from the framework's focus handling are printed and swallowed, so a focus
		// change does not crash the list.
		try{
			super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		}catch(Exception e){
			e.printStackTrace();
		}
	};

	public RenrenBaseListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScrollingCacheEnabled(false);
		setCacheColorHint(Color.WHITE);
		setDrawingCacheEnabled(false);
		setAlwaysDrawnWithCacheEnabled(false);
		setWillNotCacheDrawing(true);
		View footView = new View(context);
		footView.setBackgroundColor(0x0FFFFFFF);
		footView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
		addFooterView(footView);
	}
	
	/**
	 * 25 dp converted to pixels and rounded to the nearest whole pixel: at density 2.0 this gives
	 * 50, and at 1.5 it gives 38.
	 */
	private final int topOffset = (int) (getResources().getDisplayMetrics().density*(25) + 0.5); 
	
	private View overlayView;
	
	//其他layout的滑动冲突处理
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		
		if(overlayView != null && overlayView.getVisibility() == VISIBLE){
			
			int[] location = new int[2];
			
			// location holds the overlay's left and top edges in window coordinates; adding its
			// width and height below gives its right and bottom edges.
			overlayView.getLocationInWindow(location);
			
			int width = overlayView.getRight()-overlayView.getLeft();
			
			int height = overlayView.getBottom()-overlayView.getTop();
			
			
			int rawX = location[0]+width;
			
			int rawY = location[1]+height;
			
			
			// The event object itself is shifted, so super.onInterceptTouchEvent below also
			// receives the offset coordinates.
			ev.offsetLocation(0, topOffset+RenrenApplication.getContext().getResources().getDimension(R.dimen.flipper_head_height));//偏移
			int ex =(int)ev.getX();
			int ey =(int) ev.getY();
			
	        // A touch outside the overlay's bounds calls hideOverlay(), drops the overlay reference and
	        // intercepts the event.
	        if (ex < location[0] || ex> rawX || ey < location[1] || ey > rawY) {
	        	((RenrenBaseLayout)overlayView).hideOverlay();
	        	overlayView = null;
	        	return true;
	        }
		}
        
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * Scrolls the list back up by distance pixels over duration ms, starting after delay ms.
	 */
	public void smoothScrollUpDelayed(final int distance, final int duration, int delay) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				smoothScrollBy(-distance, duration);
			}
		}, delay);
	}
}
