/*
 * A ViewPager that swallows every touch while touchBlocked is set and keeps a bounding rectangle
 * given through setEdgeRelativeToParent. It has helpers to move itself inside that rectangle and
 * to step one page on a quick, mostly horizontal swipe.
 */
package com.meltavex.mobile.android.ui.effect;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class WatermaskViewPager extends ViewPager {
    
    /**
     * Bounds in the parent's coordinates, used by moveWithinBounds for clamping.
     */
    private int minX;
    private int minY;
    private int maxX;
    private int maxY;

    private boolean pendingDrag = false;
    
    private boolean touchBlocked = false;
    
    private float dragLastX;
    private float dragLastY;
    
    private long touchDownTime;
    
    /**
     * The horizontal branch clamps the new left into [minX, maxX - width]. Example: minX 0, maxX
     * 1080, width 900, left 100, offsetX +150 makes 1150 > 1080, so left becomes 180.
     */
    private void moveWithinBounds(float offsetX, float offsetY) {

        final int left = getLeft();
        final int top = getTop();
        final int width = getWidth();
        final int height = getHeight();
        int newLeft, newTop;

        if (left + offsetX < minX) {
            newLeft = minX;
        } else if (left + offsetX + width > maxX) {
            newLeft = maxX - width;
        } else {
            newLeft = (int) (left + offsetX);
        }
        
        if (top + offsetY < minY) {
            newTop = minY;
        } else if (top + offsetY + height > maxY) {
            newTop = maxY - height;
        } else {
            newTop = (int) (maxY + offsetY);
        }
        layout(newLeft, newTop, width, height);
    }
    
    private void setTouchBlocked(boolean block) {
        touchBlocked = block;
    }
    
    /**
     * Steps only when |x| > |y| and less than 300 ms have passed since touchDownTime; positive x
     * moves to the next index.
     */
    private void flipPageOnFling(float x, float y) {
        if (Math.abs(x) > Math.abs(y) 
                && System.currentTimeMillis() - touchDownTime < 300) { 
            int i = getCurrentItem();
            int count = getChildCount();
            // Index 0 and index count - 1 never step.
            if (i != 0 && i != (count - 1)) {
                i += x > 0 ? 1 : -1;
                setCurrentItem(i);
            }
        }
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true claims the event, so neither the pager nor its children see it.
        if (touchBlocked) {
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }
    
    public void setEdgeRelativeToParent(int minX, int minY, int maxX, int maxY) {
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
    }

    public WatermaskViewPager(Context context) {
        super(context);
    }

    public WatermaskViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
}
