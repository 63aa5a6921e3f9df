/*
 * A Gallery that moves exactly one item per fling, in the direction the finger travelled, and
 * advances one item on its first touch. Both moves are made by passing directional key codes to
 * onKeyDown instead of scrolling.
 */
package com.meltavex.mobile.android.newfeatures;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class NewFeatureGallery extends Gallery{

    /**
     * Cleared after the first touch's advance and never set again, so that advance happens once
     * per view.
     */
    private boolean initialKeyPending = true;

    public NewFeatureGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // The first touch moves the gallery one item to the right
        if (event.getAction() == MotionEvent.ACTION_DOWN && initialKeyPending) {
            onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
            initialKeyPending = false;
        }
        
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean down;
        float px = e2.getX() - e1.getX();
        // Only horizontal travel matters and the velocity is ignored. For example, a fling from x
        // 300 to x 120 gives -180, so DPAD_RIGHT selects the next item. Travel under one pixel
        // truncates to 0 and returns false.
        int distance = (int) px;
        if (distance > 0) {
            down = onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        }else if (distance < 0) {
            down = onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        }else {
            down = false;
        }
        
        return down;
    }
}
