package com.meltavex.mobile.android.news;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 消息页各界面的根布局
 */
public class NewsFrame extends FrameLayout {

    public NewsFrame(Context context) {
        super(context);
    }

    public NewsFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
