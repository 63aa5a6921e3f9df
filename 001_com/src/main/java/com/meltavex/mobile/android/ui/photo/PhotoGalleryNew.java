/*
 * A Gallery that turns each fling into a one-item step instead of a velocity-based scroll. A
 * rightward swipe is sent as DPAD_LEFT (previous item) and a leftward swipe as DPAD_RIGHT (next
 * item). On touch down it records the selected position and resets the down coordinates, then
 * leaves the event to Gallery.
 */
package com.meltavex.mobile.android.ui.photo;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class PhotoGalleryNew extends Gallery {
    private float  downX;
    private float  downY;
    private int selectedPosition;

    public PhotoGalleryNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PhotoGalleryNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoGalleryNew(Context context) {
        super(context);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        // Horizontal distance, truncated to int; a zero distance moves nothing and returns false.
        int dX = (int) (e2.getX() - e1.getX());
        if (dX > 0) {
            return onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        } else if (dX < 0) {
            return onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        }
        return false;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
            Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Only touch-down is intercepted; every event still reaches Gallery, so normal drag
            // scrolling keeps working.
            selectedPosition = getSelectedItemPosition();
            downX = 0;
            downY = 0;
            break;
        default:
            break;
        }
        return super.onTouchEvent(event);
    }
    
    

}
