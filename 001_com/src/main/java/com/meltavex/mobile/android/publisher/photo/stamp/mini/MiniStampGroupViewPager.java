/*
 * ViewPager that intercepts every hover event by returning true from onInterceptHoverEvent, so
 * hover events are handled by the pager itself rather than passed to its page views.
 */
package com.meltavex.mobile.android.publisher.photo.stamp.mini;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MiniStampGroupViewPager extends ViewPager {
    public MiniStampGroupViewPager(Context context) {
        super(context);
    }

    public MiniStampGroupViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        return true;
    }
}
