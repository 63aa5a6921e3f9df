package com.meltavex.mobile.android.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Vertical pager whose paging by drag can be switched off (setmCanGrag(false)), e.g. while a
 * room overlay needs the vertical gestures.
 */
public class VerticalViewpager2 extends VerticalViewpager {

    private boolean mCanGrag = true;

    public VerticalViewpager2(@NonNull Context context) {
        super(context);
    }

    public VerticalViewpager2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmCanGrag(boolean canDrag) {
        this.mCanGrag = canDrag;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mCanGrag && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mCanGrag && super.onTouchEvent(ev);
    }
}
