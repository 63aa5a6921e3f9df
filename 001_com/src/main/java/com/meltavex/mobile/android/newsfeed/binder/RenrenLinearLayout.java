package com.meltavex.mobile.android.newsfeed.binder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 新鲜事多图区域的横向图片容器
 */
public class RenrenLinearLayout extends LinearLayout {

    public RenrenLinearLayout(Context context) {
        super(context);
    }

    public RenrenLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RenrenLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
