/*
 * A horizontal scroll view with its scroll bar hidden that lets the base class handle each touch
 * event but reports it as not consumed. Returning false for a down event means the view receives
 * no further events of that gesture.
 */
package com.meltavex.mobile.android.live.comment.Danmu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class NoTouchScrollView extends HorizontalScrollView {

    public NoTouchScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        disableScrollBar();
    }

    public NoTouchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        disableScrollBar();
    }

    public NoTouchScrollView(Context context) {
        super(context);
        disableScrollBar();
    }
    
    public void disableScrollBar() {
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        super.onTouchEvent(ev);
        return false;
    }

}
