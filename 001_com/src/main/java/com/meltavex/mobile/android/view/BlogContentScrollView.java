/*
 * A ScrollView that passes every touch event to an optional listener before normal dispatch. The
 * listener only observes: it can't consume the event or change the value returned by
 * dispatchTouchEvent.
 */
package com.meltavex.mobile.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class BlogContentScrollView extends ScrollView {
    public BlogContentScrollView(Context context) {
        super(context);
    }


    public BlogContentScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BlogContentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private DispatchTouchListener touchListener;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchListener!=null){
            touchListener.onDispatchTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setDispatchTouchListener(DispatchTouchListener listener){
        touchListener = listener;
    }

    /**
     * onDispatchTouch forwards to onDispatchTouchEvent, whose default does nothing, so an
     * implementation needs to override only one of the two.
     */
    public interface DispatchTouchListener {
        /** A listener overrides this or onDispatchTouchEvent. */
        default void onDispatchTouch(MotionEvent ev) {
            onDispatchTouchEvent(ev);
        }

        default void onDispatchTouchEvent(MotionEvent ev) {
        }
    }

}
