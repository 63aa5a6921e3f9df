/*
 * A ViewPager whose height follows the page registered for the current position, with paging by
 * touch turned off by default. Callers register page views by position through
 * setObjectForPosition. onMeasure measures the current page with unbounded height and makes that
 * the pager's exact height. setCurrentItem records the new position and pushes the stored height
 * into LinearLayout params, and setting those params requests a new layout.
 */
package com.meltavex.mobile.android.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class CustomViewPager extends ViewPager {
	private HashMap<Integer,View> viewsByPosition = new LinkedHashMap<Integer,View>();
	private boolean noScroll=true;
	private int currentPosition;
	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public CustomViewPager(Context context) {
		super(context);
	}
	public void setObjectForPosition(View view, int position) {
		viewsByPosition.put(position, view);
	}
	
	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
		updateLayoutForPosition(item);
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
		updateLayoutForPosition(item);
	}
	private void updateLayoutForPosition(int position) {
		currentPosition=position;
		// Compares the count of registered views with the position; it does not check whether that
		// position has a view.
		if (viewsByPosition.size() > (position)) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
			if (params == null) {
				params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
			} else {
				params.height = height;
			}
			setLayoutParams(params);
		}
	}

    private int height = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// noScroll starts true, so setNoScroll(false) is needed before swipes change pages.
    	if (noScroll) {
			return false;
		}
        return super.onTouchEvent(event);
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
    	if (noScroll) {
    		return false;
		}
        return super.onInterceptTouchEvent(event);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
         
        // If fewer than currentPosition+1 views are registered, the previous height is reused.
        // With pages 0 and 1 at 200 and 500 px, setCurrentItem(1) makes the next measure 500 px
        // tall.
        if (viewsByPosition.size() > currentPosition) {
            View child = viewsByPosition.get(currentPosition);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            height = h;
        }
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}
    
    @Override
    public void scrollTo(int x, int y) {
 
        super.scrollTo(x, y);
    }
    
    
}
