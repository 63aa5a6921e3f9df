package com.meltavex.mobile.android.publisher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView of the publisher's input area whose scrolling can be switched off, for example while
 * a panel over it takes the touches.
 */
public class PublisherScrollView extends ScrollView {

    private boolean scrollable = true;

    public PublisherScrollView(Context context) {
        super(context);
    }

    public PublisherScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PublisherScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
