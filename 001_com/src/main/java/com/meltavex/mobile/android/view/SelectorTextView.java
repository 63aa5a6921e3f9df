package com.meltavex.mobile.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 按下时半透明、不可用时更淡的TextView
 */
public class SelectorTextView extends TextView {

    public SelectorTextView(Context context) {
        super(context);
    }

    public SelectorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectorTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (!isEnabled()) {
            setAlpha(0.4f);
        } else if (isPressed()) {
            setAlpha(0.6f);
        } else {
            setAlpha(1f);
        }
    }
}
