package com.meltavex.mobile.android.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 浮在列表上的操作层。列表在层外收到触摸时调用b()把它收起。
 */
public class RenrenBaseLayout extends LinearLayout {

    public RenrenBaseLayout(Context context) {
        super(context);
    }

    public RenrenBaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 收起(隐藏)操作层 */
    public void hideOverlay() {
        setVisibility(GONE);
    }
}
