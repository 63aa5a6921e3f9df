/*
 * A Gallery that moves at most one item per fling, by turning the fling into a directional key
 * press. It also takes over a touch sequence from its children once the finger has moved more than
 * 20 pixels from where it went down.
 */
package com.meltavex.mobile.android.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class LbsGroupNearGroupGallery extends Gallery {

    public LbsGroupNearGroupGallery(Context context) {
        super(context);
    }

    public LbsGroupNearGroupGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LbsGroupNearGroupGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    private MotionEvent lastDownEvent;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
    
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
        float velocityY) {
        // Move by a single item per fling, in the direction of the finger
        int deltaX = (int) (e2.getX() - e1.getX());
        int kEvent;
        if(deltaX > 0){
            // A finger moving right (positive deltaX) maps to the left key, which steps back one
            // item.
            kEvent = KeyEvent.KEYCODE_DPAD_LEFT;
        }
        else if(deltaX < 0){
            kEvent = KeyEvent.KEYCODE_DPAD_RIGHT;
        }
        else{
            // With no horizontal movement the fling is not handled.
            return false;
        }
        return onKeyDown(kEvent, null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = super.onInterceptTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A copy is kept because the framework reuses MotionEvent objects. The down event
                // also goes to the Gallery's own touch handling, so its gesture tracking starts
                // even when a child takes the touch.
                lastDownEvent = MotionEvent.obtain(ev);
                super.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // For example, a down at x=100 followed by a move to x=125 is intercepted, and the
                // Gallery handles the rest of the drag.
                if(Math.abs(ev.getX() - lastDownEvent.getX()) > 20 || Math.abs(ev.getY() - lastDownEvent.getY()) > 20){
                    return true;
                }
                break;
        }
        return result;
    }


}
