package com.meltavex.mobile.android.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Horizontal strip that holds a screen's tab bar (or its bottom buttons).
 */
public class RenrenBaseTabsLayout extends LinearLayout {

    public RenrenBaseTabsLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public RenrenBaseTabsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
