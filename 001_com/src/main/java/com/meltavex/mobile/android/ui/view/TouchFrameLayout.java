package com.meltavex.mobile.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.publisher.photo.stamp.StampEditView;

/**
 * 放颜值章(StampEditView)的容器：章自己接不住的触摸落到这里，按下时取消所有章的选中
 */
public class TouchFrameLayout extends FrameLayout {

    public TouchFrameLayout(Context context) {
        super(context);
    }

    public TouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 没有章接住这次按下：点在了章外面
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            StampEditView.setFocus(null, this);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
