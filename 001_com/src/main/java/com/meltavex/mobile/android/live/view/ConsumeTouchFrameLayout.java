package com.meltavex.mobile.android.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 消费掉落在自身上的触摸事件, 不再传给下层的视图
 */
public class ConsumeTouchFrameLayout extends FrameLayout {

    public ConsumeTouchFrameLayout(Context context) {
        super(context);
    }

    public ConsumeTouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConsumeTouchFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }
}
