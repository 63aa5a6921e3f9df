package com.meltavex.mobile.android.publisher.photo.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * FlowLayout 子 View 的布局参数：margin 计入间距，gravity 决定子 View 在所在行里的竖直位置
 * (Gravity.CENTER / CENTER_VERTICAL 居中，BOTTOM 靠下，其余靠上)。
 */
public class FlowLayout$LayoutParams extends ViewGroup.MarginLayoutParams {

    public int gravity = -1;

    public FlowLayout$LayoutParams(int width, int height) {
        super(width, height);
    }

    public FlowLayout$LayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout$LayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
