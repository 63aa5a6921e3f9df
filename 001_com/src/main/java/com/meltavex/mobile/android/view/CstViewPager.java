/*
 * A ViewPager that also intercepts moves whose horizontal travel since the previous event exceeds
 * the vertical travel, except leftward moves on the last page. Apart from that, it defers to
 * ViewPager's own interception.
 */
package com.meltavex.mobile.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class CstViewPager extends ViewPager{
   
	private int lastY;
	private int lastX;
	public CstViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CstViewPager(Context context) {
		super(context);
	}
	
	

	private boolean isHorizontalSwipe(int x , int y ){
		
		// h holds the vertical distance and v the horizontal one; for example, dx 10 and dy 3 give
		// h 3 < v 10, which counts as horizontal.
		int h = Math.abs(y - lastY);
		int v = Math.abs(x - lastX);
		
		return h < v;
	}
	
	private boolean isAtLastPage(){
		
		PagerAdapter adapter = getAdapter();
		return adapter == null ? false : (adapter.getCount() - 1) == 	getCurrentItem();
	}
	
	private boolean isMovingLeft(int x){
		
		return (x-lastX) < 0; 
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		
		boolean preResult = ( ev.getAction() == MotionEvent.ACTION_MOVE) &&  isHorizontalSwipe( x, y);
						
		boolean intercept = preResult;
		// A leftward move on the last page is not forced to intercept, though super may still do
		// so.
		if(isAtLastPage() && isMovingLeft(x)){
			intercept = false;
		}
		// Updated on every event, DOWN included, so each comparison measures only the step since
		// the previous event.
		lastX = x;
		lastY = y;
		boolean superResult = super.onInterceptTouchEvent(ev);
		return ( intercept || superResult);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean superResult = super.onTouchEvent(ev);
		
		return  superResult;
	}

}
