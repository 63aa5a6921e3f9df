package com.meltavex.mobile.android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按下(或选中)时图片变暗的ImageView，不需要另配按下状态的图
 */
public class SelectorImageView extends ImageView {

    private static final int PRESSED_MASK = Color.argb(0x55, 0, 0, 0);

    public SelectorImageView(Context context) {
        super(context);
    }

    public SelectorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectorImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isPressed() && isEnabled()) {
            setColorFilter(PRESSED_MASK, PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
    }
}
