/*
 * A ViewPager that also reports taps. onTouchEvent records where the finger went down and, on
 * release, compares the movement with the system touch slop. A release inside the slop calls the
 * single-touch listener and consumes the event; anything larger goes on to ViewPager for paging.
 * With more than one page it intercepts every touch from its children.
 */
package com.meltavex.mobile.android.discover;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

public class InnerViewPager extends ViewPager{
	
	PointF downPoint = new PointF();
	PointF currentPoint = new PointF();

    /**
     * Set from ViewConfiguration in both constructors and measured in pixels.
     */
    private int touchSlop = 0;
    
    @Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// With more than one page the pager takes the whole gesture from its children. With one
		// page the default interception decides.
		if(this.getAdapter().getCount() > 1)
			return true;
		return super.onInterceptTouchEvent(event);
	}

	/**
	 * A reused scratch point holding the absolute movement between down and up.
	 */
	PointF movePoint = new PointF();

	@Override
    public boolean onTouchEvent(MotionEvent event) 
    { 
	      currentPoint.x = event.getX(); 
	      currentPoint.y = event.getY(); 

	      if (event.getAction() == MotionEvent.ACTION_DOWN)
	      {
	    	  downPoint.x = event.getX();
	    	  downPoint.y = event.getY();
	      }
	      if (event.getAction() == MotionEvent.ACTION_UP) {
	    	  movePoint.x = Math.abs(downPoint.x - currentPoint.x);
	    	  movePoint.y = Math.abs(downPoint.y - currentPoint.y);
			  // For example, with slop 8 a release 5 px across and 3 px down counts as a tap,
			  // while 10 px across goes to paging.
			  if (movePoint.x <= touchSlop && movePoint.y <= touchSlop) {
				  dispatchSingleTouch();
				  return true;
	    	  }
	      }
	      
	      return super.onTouchEvent(event);
    }  
    
    public interface OnSingleTouchListener {
    	void onSingleTouch();
    }
    
    OnSingleTouchListener singleTouchListener;
    
    public void setOnSingleTouchListener(OnSingleTouchListener singleTouchListener) {
    	this.singleTouchListener = singleTouchListener;
    }
    
    /**
     * Without a listener a tap is still consumed but nothing is notified.
     */
    public void dispatchSingleTouch() {
    	if (singleTouchListener != null) {
    		singleTouchListener.onSingleTouch();
    	}
    }
	
	public InnerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
	}
	
	public InnerViewPager(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
	}
}
