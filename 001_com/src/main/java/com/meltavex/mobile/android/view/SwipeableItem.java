/*
 * A LinearLayout row that passes each dispatched touch event to a gesture detector before its
 * children see it, so a recognised gesture reaches them as a cancel. The detector's result is kept
 * in a field from dispatchTouchEvent until onTouch, so dispatch must run first for the same event.
 * The constructor also prepares two fade animations and a slide-left helper.
 */
package com.meltavex.mobile.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.ui.BaseActivity;

/**
 * SwipeableItem 是实现滑动操作的核心类
 * */

public class SwipeableItem extends LinearLayout implements View.OnTouchListener {

    private int pendingAction = 0;
    private GestureDetector gestureDetector;
    private boolean lastGestureResult = false;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    boolean swipeable = false;

    SlideLeftHelper slideLeftHelper;
    public SwipeableItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(new SwipeGestureListener(this));
        fadeInAnimation = AnimationUtils.loadAnimation(context,
                android.R.anim.fade_in);
        // 500 ms replaces the platform's default fade duration. The fade-out below gets the same
        // value.
        fadeInAnimation.setDuration(500);

        fadeOutAnimation = AnimationUtils.loadAnimation(context,
                android.R.anim.fade_out);
        fadeOutAnimation.setDuration(500);

        slideLeftHelper = new SlideLeftHelper(this);
        // Touches that no child consumes come back through onTouch, which reports the
        // detector's result for that event.
        this.setOnTouchListener(this);
        
    }

 
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A recognised gesture cancels the event for the children
        lastGestureResult = gestureDetector.onTouchEvent(ev);
        if (lastGestureResult) {
            // The action is changed in place after the detector has read the original. Children
            // then get ACTION_CANCEL and can drop their pressed state.
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // This is correct only because dispatchTouchEvent stored the result for this event before
        // the super call routed it here.
        return lastGestureResult;
    }

    public void setSwipeable(boolean swipeable) {
        this.swipeable = swipeable;
    }
    
    public void setonSlideLeftScript(String script,BaseActivity activity){
    	slideLeftHelper.initSlideLeft();
    }

}
